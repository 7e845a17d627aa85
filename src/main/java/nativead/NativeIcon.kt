package nativead

/** A native ad icon of the home grid: the holder of the ad's view that ad/cache/NativeIconAdManager hands over. */
typealias NativeIcon = ad.ViewHolder
