package unnamed;

/**
 * The key of one subscribed handler inside a {@link Registration}: two tokens are equal when
 * their values are equal.
 */
public final class Token {

    /** The handler's identifying text (for example "Class#method(EventType)"); never null. */
    final String value;

    Token(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Token && value.equals(((Token) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
