package annotations

/** Callers name SkipSerialize annotations.Skip: the field is left out when the object is written. */
typealias Skip = com.galtenor.kxqp.annotation.SkipSerialize
