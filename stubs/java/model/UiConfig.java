// Stand-in for the UpdateAppUtils library's UI settings, which can't be had from a registry.
// The small update prompt of update.UpdateAppActivity has one look, so the type is kept only
// because RequestUtils sets it.
package model;

public class UiConfig {

    public String uiType;
}
