package unnamed;

/**
 * The backend's reply envelope: a result code (1 is success), a message and the content.
 */
public class ApiResponse<T> {

    public int code;
    public String msg;
    private T content;

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
