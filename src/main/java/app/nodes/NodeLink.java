/*
 * Holds a parent node and its data as final fields; each subclass decides which child slot of a
 * given node getChild reads and setLink writes.
 */
package app.nodes;

import app.model.NodeData;

/**
 * A link from a node to one of its children; each side reads its own child and stores itself as
 * that side's link.
 */
public abstract class NodeLink {
    public final Node node;
    public final NodeData data;

    public NodeLink(Node node, NodeData data) {
        this.node = node;
        this.data = data;
    }

    public abstract void setLink(Node node, NodeLink link);

    public abstract Node getChild(Node node);
}
