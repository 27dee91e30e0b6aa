package identification.photo.edit.entity;

/**
 * The server's answer for a policy page. Field names are the JSON keys.
 */
public class PolicyInfoModel {

    private int code;
    private Page obj;

    public int getCode() {
        return code;
    }

    public Page getObj() {
        return obj;
    }

    public static class Page {

        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
