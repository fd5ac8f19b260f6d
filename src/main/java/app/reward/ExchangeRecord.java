/*
 * Plain holder for one exchange entry: id, title, description, code, status and an enabled flag.
 * It has getters for every field but a setter only for id.
 */
package app.reward;

public class ExchangeRecord {
    /**
     * A boxed Long, so it can be null until a value is assigned through setId or the constructor.
     */
    public Long id;
    public String title;
    public String description;
    public String code;
    public String status;
    public boolean enabled;

    public Long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getCode() {
        return this.code;
    }

    public String getStatus() {
        return this.status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The parameter order is id, title, code, description, while the fields are declared with
     * description before code; mind this when calling it with positional string arguments.
     */
    public ExchangeRecord(Long id, String title, String code, String description,
                          String status, boolean enabled) {
        this.id = id;
        this.title = title;
        this.code = code;
        this.description = description;
        this.status = status;
        this.enabled = enabled;
    }

    public ExchangeRecord() {
    }

}
