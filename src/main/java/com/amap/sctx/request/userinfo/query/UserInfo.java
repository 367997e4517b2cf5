/*
 * Carries a user name and a balance, and lets Android rebuild the object from a Parcel.
 */
package com.amap.sctx.request.userinfo.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.sctx.CarSharingUserInfo;

public final class UserInfo extends CarSharingUserInfo implements Parcelable {
  /**
   * createFromParcel goes through the protected Parcel constructor, and newArray only allocates an
   * array of nulls.
   */
  public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
    @Override
    public final UserInfo createFromParcel(Parcel parcel) {
      return fromParcel(parcel);
    }

    @Override
    public final UserInfo[] newArray(int size) {
      return createArray(size);
    }

    private UserInfo fromParcel(Parcel parcel) {
      return new UserInfo(parcel);
    }

    private UserInfo[] createArray(int size) {
      return new UserInfo[size];
    }
  };

  private double balance = 0.0D;

  private String userName;

  public UserInfo() {}

  /**
   * Reads in the order writeToParcel writes, userName then balance; changing one order without the
   * other mixes the fields up.
   */
  protected UserInfo(Parcel in) {
    this.userName = in.readString();
    this.balance = in.readDouble();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Only these two fields are written; no superclass state is written here.
    dest.writeString(this.userName);
    dest.writeDouble(this.balance);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public final void setUserName(String userName) {
    this.userName = userName;
  }

  public final void setBalance(double balance) {
    this.balance = balance;
  }
}
