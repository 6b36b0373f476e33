package models;

/**
 * Extra values given when a view model is created.
 */
public class ModelExtras {
}
