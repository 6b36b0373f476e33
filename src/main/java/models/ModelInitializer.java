/*
 * modelClass names the view model class that this initializer produces.
 */
package models;

/**
 * Says which view model class an initializer builds.
 */
public class ModelInitializer {
    public Class modelClass;
}
