package com.talvevan.fazonplus

// White at 30% and 50% opacity: the ripples and dividers of the TOP target sheet.
@JvmField val WHITE_ALPHA_030 = ScreenDimens.white30
@JvmField val WHITE_ALPHA_050 = ScreenDimens.white50
