/*
 * Wraps a country code string as a serializable, Parcelable value that compares by its string.
 * of() uppercases its input with Locale.ROOT, so "us" and "US" both become CountryCode("US") and
 * equal the United States constant. The plain constructor keeps the case it is given, so
 * CountryCode("us") differs from CountryCode("US").
 */
package app.country

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
@SerialName("com.stripe.android.core.model.CountryCode")
data class CountryCode(val value: String) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(value)
  }

  companion object {
    private val unitedStates = CountryCode("US")
    private val canada = CountryCode("CA")
    private val unitedKingdom = CountryCode("GB")

    fun getUnitedStates() = unitedStates

    /**
     * Locale.ROOT keeps the uppercasing the same whatever the device locale is; a Turkish locale,
     * for example, would map "i" to a dotted capital.
     */
    fun of(value: String) = CountryCode(value.uppercase(Locale.ROOT))

    @JvmField val CREATOR: Parcelable.Creator<CountryCode> = object : Parcelable.Creator<CountryCode> {

      override fun createFromParcel(source: Parcel): CountryCode {
        // Throws if the parcel holds null at this position.
        return CountryCode(source.readString()!!)
      }

      override fun newArray(size: Int): Array<CountryCode?> {
        return arrayOfNulls(size)
      }
    }
  }
}
