/*
 * All four fields are mutable and start null, so a node whose children are both null is a leaf.
 */
package app.nodes;

/**
 * A binary tree node: its left and right children and the links made to each.
 */
public class Node {
    public Node left;
    public Node right;
    public NodeLink leftLink;
    public NodeLink rightLink;
}
