package model;

/**
 * One entry of the "more apps" list. TODO(helper): finish.
 */
public class AppItem {
}
