/*
 * A NodeLink for a node's left side: getChild reads node.left, and setLink stores the link in
 * node.leftLink.
 */
package app.tree;

import app.model.NodeData;
import app.nodes.Node;
import app.nodes.NodeLink;

public final class LeftNode extends NodeLink {
    public LeftNode(Node node, NodeData data) {
        super(node, data);
    }

    @Override
    public void setLink(Node node, NodeLink link){
        node.leftLink = link;
    }

    @Override
    public Node getChild(Node node) {
        return node.left;
    }
}
