package models;

/**
 * An owner of view models.
 */
public interface ModelOwner {
}
