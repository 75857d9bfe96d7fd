/*
 * Wraps a single video URL string, empty unless passed to the constructor.
 */
package com.galrefen.random.video.chat.model

class Videos {
    var url = ""

    constructor()

    constructor(url: String) {
        this.url = url
    }
}
