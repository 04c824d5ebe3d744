package app.web;

/**
 * Whatever hands DialogTask a toast of its own (type 1 leaves the showing to it).
 */
public interface Toaster {
}
