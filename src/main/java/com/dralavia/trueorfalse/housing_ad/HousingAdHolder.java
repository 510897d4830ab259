/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dralavia.trueorfalse.housing_ad;

class HousingAdHolder {
}
