/*
 * A NodeLink for a node's right side: getChild reads node.right, and setLink stores the link in
 * node.rightLink.
 */
package app.tree;

import app.model.NodeData;
import app.nodes.Node;
import app.nodes.NodeLink;

public final class RightNode extends NodeLink {
    public RightNode(Node node, NodeData data) {
        super(node, data);
    }

    @Override
    public Node getChild(Node node) {
        return node.right;
    }

    @Override
    public void setLink(Node node, NodeLink link){
        node.rightLink = link;
    }

}
