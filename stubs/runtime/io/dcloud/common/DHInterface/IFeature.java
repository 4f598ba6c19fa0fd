package io.dcloud.common.DHInterface;

/**
 * Stand-in for the hybrid-app runtime's plug-in interface; features are listed in
 * assets/data/dcloud_properties.xml.
 */
public interface IFeature {
    String execute(IWebview pWebview, String action, String[] aArgs);

    void dispose(String pAppid);

    void init(AbsMgr pFeatureMgr, String pAppid);
}
