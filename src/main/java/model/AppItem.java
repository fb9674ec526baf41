package model;

/**
 * One entry of the "more apps" list: the app's name and its store link.
 */
public class AppItem {
    public String appName;
    public String appLink;
}
