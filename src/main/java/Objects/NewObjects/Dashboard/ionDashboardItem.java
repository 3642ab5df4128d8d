package Objects.NewObjects.Dashboard;

import Objects.CoreObjects.coBaseObject;
import Objects.Dashboard.ioBannerGoto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * {
 * "title": "String",
 * "description": "String",
 * "imageUrl": "String",
 * url: String,
 * "goto": {
 * "action": "String",
 * "page": "String",
 * "data": "String"
 * }
 * }
 */
public class ionDashboardItem extends coBaseObject {
    public String title;
    public String description;
    public String imageUrl;
    public String url;
    /**
     * goto is a reserved word in Java, so the field is named _goto and mapped back to "goto" in
     * JSON.
     */
    @JsonProperty("goto")
    public ioBannerGoto _goto;
}
