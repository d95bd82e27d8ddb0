// Stand-in for the market's billing helper: a purchase the market made.
package billing;

public class Purchase {
    private final String sku;
    private final String token;
    private final String developerPayload;

    public Purchase(String sku, String token, String developerPayload) {
        this.sku = sku;
        this.token = token;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
