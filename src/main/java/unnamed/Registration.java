/*
 * Pairs a target object with a token and a priority, and starts out active.
 */
package unnamed;

public final class Registration {

    final Object target;

    final Token token;

    final int priority;

    /**
     * Volatile, so a change made on one thread is seen by the others.
     */
    volatile boolean active;

    Registration(Object target, Token token, int priority) {
        this.target = target;
        this.token = token;
        this.priority = priority;
        active = true;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof Registration) {
            Registration other = (Registration) obj;
            // The target must be the same instance; an equal but distinct object does not match.
            if (target == other.target) {
                if (token.equals(other.token)) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return target.hashCode() + token.value.hashCode();
    }
}
