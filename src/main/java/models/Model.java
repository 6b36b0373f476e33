package models;

/**
 * A view model made by a factory.
 */
public class Model {
}
