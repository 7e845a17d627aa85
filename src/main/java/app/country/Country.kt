/*
 * Holds a country code with its display name, and is both serializable under a fixed serial name
 * and Parcelable. writeToParcel writes the code and then the name, and CREATOR reads them back in
 * the same order.
 */
package app.country

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.stripe.android.core.model.Country")
data class Country(
  val code: CountryCode,
  val name: String
) : Parcelable {

  fun getCountryCode() = code

  override fun describeContents() = 0

  /**
   * The code must be written before the name, because createFromParcel reads the CountryCode first
   * and the name second; swapping either side misreads both fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      code.writeToParcel(dest, flags)
      writeString(name)
    }
  }

  /**
   * Returns only the name, so the code never appears in the string form.
   */
  override fun toString(): String {
    return name
  }

  public companion object {

    @JvmField val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {

      override fun createFromParcel(source: Parcel): Country {
        // readString()!! throws if a null string sits where the name is expected.
        return Country(
          code = CountryCode.CREATOR.createFromParcel(source),
          name = source.readString()!!
        )
      }

      override fun newArray(size: Int): Array<Country?> {
        return arrayOfNulls(size)
      }
    }
  }
}
