/*
 * The creation contract: given a class and extras, return the matching view model.
 */
package models;

/**
 * Makes view models of a given class.
 */
public interface ModelFactory {
    Model create(Class cls, ModelExtras extras);
}
