package io.dcloud.common.DHInterface;

/**
 * Stand-in for the hybrid-app runtime's running app: it only hands out its first page.
 */
public interface IApp {
    IWebview firstPage();
}
