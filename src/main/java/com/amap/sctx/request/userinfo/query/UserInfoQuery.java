/*
 * Holds the id for a user-info lookup plus optional sub-order ids, and can be passed through a
 * Parcel.
 */
package com.amap.sctx.request.userinfo.query;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserInfoQuery implements Parcelable {
  /**
   * Rebuilds instances through the protected Parcel constructor; newArray only allocates.
   */
  public static final Creator<UserInfoQuery> CREATOR = new Creator<UserInfoQuery>() {
    @Override
    public final UserInfoQuery createFromParcel(Parcel parcel) {
      return fromParcel(parcel);
    }

    @Override
    public final UserInfoQuery[] newArray(int size) {
      return createArray(size);
    }

    private UserInfoQuery fromParcel(Parcel parcel) {
      return new UserInfoQuery(parcel);
    }

    private UserInfoQuery[] createArray(int size) {
      return new UserInfoQuery[size];
    }
  };

  /**
   * Fixed at construction, since there is no setter.
   */
  private String id;

  /**
   * Optional; stays null unless setSubOrderIds is called, and the request sends it only when
   * non-empty.
   */
  private String subOrderIds;

  public UserInfoQuery(String id) {
    this.id = id;
  }

  /**
   * Reads id and then subOrderIds, the order writeToParcel uses; either may come back null.
   */
  protected UserInfoQuery(Parcel in) {
    this.id = in.readString();
    this.subOrderIds = in.readString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.subOrderIds);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public final String getId() {
    return this.id;
  }

  public final String getSubOrderIds() {
    return this.subOrderIds;
  }

  public final void setSubOrderIds(String subOrderIds) {
    this.subOrderIds = subOrderIds;
  }
}
