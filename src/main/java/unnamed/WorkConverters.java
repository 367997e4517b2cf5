/*
 * Room type converters that store WorkManager values in database columns. WorkInfo.State,
 * BackoffPolicy and NetworkType become fixed small ints and back, and a UriSet becomes a byte
 * array and back. Each int pair is an exact inverse, and an int or enum value outside its table
 * throws IllegalArgumentException. The UriSet pair writes and reads the same layout: an entry
 * count, then each entry's URI string and descendants flag, with an empty set stored as null.
 */
package unnamed;

import android.arch.persistence.room.TypeConverter;
import android.net.Uri;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Room Type转换器
 */

public class WorkConverters {

    @TypeConverter
    public static int stateToInt(WorkInfo.State state) {
        // The codes are stored values, so changing one makes existing rows read back as a
        // different state; switching on a null state throws NullPointerException before any case
        // is checked.
        switch (state) {
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            default:
                throw new IllegalArgumentException("Could not convert " + state + " to int");
        }
    }

    @TypeConverter
    public static WorkInfo.State intToState(int i) {
        // Must stay the inverse of stateToInt: for example, 2 maps back to SUCCEEDED, and 6
        // throws.
        switch (i) {
            case 0:
                return WorkInfo.State.ENQUEUED;
            case 1:
                return WorkInfo.State.RUNNING;
            case 2:
                return WorkInfo.State.SUCCEEDED;
            case 3:
                return WorkInfo.State.FAILED;
            case 4:
                return WorkInfo.State.BLOCKED;
            case 5:
                return WorkInfo.State.CANCELLED;
            default:
                throw new IllegalArgumentException("Could not convert " + i + " to State");
        }
    }

    @TypeConverter
    public static int backoffToInt(BackoffPolicy backoffPolicy) {
        switch (backoffPolicy) {
            case EXPONENTIAL:
                return 0;
            case LINEAR:
                return 1;
            default:
                throw new IllegalArgumentException("Could not convert " + backoffPolicy + " to int");
        }
    }

    @TypeConverter
    public static BackoffPolicy intToBackoff(int i) {
        // Unknown codes throw rather than fall back to a default policy.
        switch (i) {
            case 0:
                return BackoffPolicy.EXPONENTIAL;
            case 1:
                return BackoffPolicy.LINEAR;
            default:
                throw new IllegalArgumentException("Could not convert " + i + " to BackoffPolicy");
        }
    }

    @TypeConverter
    public static int networkTypeToInt(NetworkType networkType) {
        // Five types map to 0 through 4; any NetworkType value outside these cases reaches the
        // default and throws.
        switch (networkType) {
            case NOT_REQUIRED:
                return 0;
            case CONNECTED:
                return 1;
            case UNMETERED:
                return 2;
            case NOT_ROAMING:
                return 3;
            case METERED:
                return 4;
            default:
                throw new IllegalArgumentException("Could not convert " + networkType + " to int");
        }
    }

    @TypeConverter
    public static NetworkType intToNetworkType(int i) {
        switch (i) {
            case 0:
                return NetworkType.NOT_REQUIRED;
            case 1:
                return NetworkType.CONNECTED;
            case 2:
                return NetworkType.UNMETERED;
            case 3:
                return NetworkType.NOT_ROAMING;
            case 4:
                return NetworkType.METERED;
            default:
                throw new IllegalArgumentException("Could not convert " + i + " to NetworkType");
        }
    }

    @TypeConverter
    public static byte[] uriSetToBytes(UriSet uriSet) {
        // An empty set is stored as null, which bytesToUriSet turns back into an empty set.
        if (uriSet.size() == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // The count is written first so the reader knows how many URI and flag pairs follow.
            objectOutputStream.writeInt(uriSet.size());
            for (UriSet.UriEntry next : uriSet.entries()) {
                objectOutputStream.writeUTF(next.getUri().toString());
                objectOutputStream.writeBoolean(next.isTriggerForDescendants());
            }
        } catch (IOException e) {
            // On an IOException the trace is printed, and the bytes written so far are still
            // returned.
            e.printStackTrace();
        } catch (Throwable th) {
            // Any other throwable closes both streams and is rethrown, so no bytes are returned in
            // that case.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            throw th;
        }
        // Closing the ObjectOutputStream flushes its buffered block data into
        // byteArrayOutputStream; reading the array before this would miss the last writes.
        if (objectOutputStream != null) {
            try {
                objectOutputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
        try {
            byteArrayOutputStream.close();
        } catch (IOException e5) {
            e5.printStackTrace();
        }
        // ByteArrayOutputStream keeps its buffer after close, so toByteArray still returns the
        // full content.
        return byteArrayOutputStream.toByteArray();
    }

    @TypeConverter
    public static UriSet bytesToUriSet(byte[] bArr) {
        UriSet uriSet = new UriSet();
        // null stands for an empty set, matching uriSetToBytes.
        if (bArr == null) {
            return uriSet;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // A count of zero or less reads no entries.
            int readInt = objectInputStream.readInt();
            while (readInt > 0) {
                // Java evaluates arguments left to right, so readUTF runs before readBoolean,
                // matching the write order of URI then flag.
                uriSet.add(Uri.parse(objectInputStream.readUTF()), objectInputStream.readBoolean());
                readInt--;
            }
        } catch (IOException e) {
            // A truncated or malformed array prints the trace and returns the entries read before
            // the failure.
            e.printStackTrace();
        } catch (Throwable th) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            throw th;
        }
        if (objectInputStream != null) {
            try {
                objectInputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
        try {
            byteArrayInputStream.close();
        } catch (IOException e5) {
            e5.printStackTrace();
        }
        return uriSet;
    }
}
