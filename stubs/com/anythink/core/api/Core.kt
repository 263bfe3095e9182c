// Stand-in for the ad network's SDK (com.anythink.*), which no registry here serves: only the members
// that the app calls. Its ads never fill.
package com.anythink.core.api

class ATAdInfo

/**
 * Carries no error code or message here, unlike the SDK's AdError.
 */
class AdError

class ATShowConfig private constructor() {
    class Builder {
        fun build() = ATShowConfig()
    }
}
