/*
 * Static wrappers that forward click, error, warning, device, debug, info, verbose and exception
 * events to the EventReporter singleton. Each call takes a fresh id from IdGenerator.nextId and
 * passes an empty string as the second argument. The methods differ in which reporter method they
 * call and in how they order the arguments. The last three methods delegate to others without
 * adding anything.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 日志埋点
 */

public class LogHelper {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Only the fully qualified class name is reported; the tag takes the event-name position and
	 * the literal click takes the text position, the layout logInfo uses.
	 */
	public static void logClick(Class<?> clz, String tag) {
		if (PatchProxy.proxy(new Object[]{clz, tag}, null, changeQuickRedirect, true, 830, new Class[]{Class.class, String.class}, void.class).isSupported) {
			return;
		}
		String clzName = clz.getName();
		EventReporter.getInstance().reportEventSimple(IdGenerator.nextId(), "", clzName, tag, "click");
	}

	/**
	 * Same reporter call as logException, but the tag comes last, where logException passes its
	 * title.
	 */
	public static void logError(String clzName, Throwable exception, String tag) {
		if (PatchProxy.proxy(new Object[]{clzName, exception, tag}, null, changeQuickRedirect, true, 831, new Class[]{String.class, Throwable.class, String.class}, void.class).isSupported) {
			return;
		}
		EventReporter.getInstance().reportException(IdGenerator.nextId(), "", clzName, exception, tag);
	}

	public static void logWarn(String className, String log) {
		if (PatchProxy.proxy(new Object[]{className, log}, null, changeQuickRedirect, true, 833, new Class[]{String.class, String.class}, void.class).isSupported) {
			return;
		}
		EventReporter.getInstance().reportLog(IdGenerator.nextId(), "", className, log);
	}

	/**
	 * Sends a device report through reportDevice; nothing is held in this class, and it takes no
	 * arguments.
	 */
	public static void flush() {
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 834, new Class[0], void.class).isSupported) {
			return;
		}
		EventReporter.getInstance().reportDevice();
	}

	public static void logDebugCode(String className, int codeId, String log) {
		if (PatchProxy.proxy(new Object[]{className, Integer.valueOf(codeId), log}, null, changeQuickRedirect, true, 835, new Class[]{String.class, int.class, String.class}, void.class).isSupported) {
			return;
		}
		// The code id becomes the event name with a D prefix, e.g. codeId 42 gives D42.
		EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", className, "D" + codeId, log);
	}

	public static void logDebug(String className, String eventName, String log) {
		if (PatchProxy.proxy(new Object[]{className, eventName, log}, null, changeQuickRedirect, true, 836, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
			return;
		}
		// Goes through reportEvent, while logInfo below uses reportEventSimple with the same
		// arguments.
		EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", className, eventName, log);
	}

	public static void logInfo(String className, String eventName, String log) {
		if (PatchProxy.proxy(new Object[]{className, eventName, log}, null, changeQuickRedirect, true, 837, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
			return;
		}
		EventReporter.getInstance().reportEventSimple(IdGenerator.nextId(), "", className, eventName, log);
	}

	public static void logVerbose(String className, String eventName, String log) {
		if (PatchProxy.proxy(new Object[]{className, eventName, log}, null, changeQuickRedirect, true, 839, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
			return;
		}
		// Goes to reportExceptionDetail with log before eventName, the reverse of this method's
		// parameter order.
		EventReporter.getInstance().reportExceptionDetail(IdGenerator.nextId(), "", className, log, eventName);
	}

	public static void logException(String className, String title, Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{className, title, throwable}, null, changeQuickRedirect, true, 840, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
			return;
		}
		EventReporter.getInstance().reportException(IdGenerator.nextId(), "", className, throwable, title);
	}

	/**
	 * Same as {@link #logInfo(String, String, String)} with an empty event name: the tag stands
	 * as the class name.
	 */
	public static void info(String tag, String log) {
		logInfo(tag, "", log);
	}

	/** Same as {@link #logDebugCode(String, int, String)}. */
	public static void logCode(String className, int codeId, String log) {
		logDebugCode(className, codeId, log);
	}

	/** Same as {@link #logDebug(String, String, String)}. */
	public static void logEvent(String className, String eventName, String log) {
		logDebug(className, eventName, log);
	}
}
