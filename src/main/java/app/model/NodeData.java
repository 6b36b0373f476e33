package app.model;

/**
 * The data a link between two tree nodes carries.
 */
public class NodeData {
}
