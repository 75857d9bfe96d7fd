/*
 * Holds one user's profile as six mutable strings, each empty until set.
 */
package com.galrefen.random.video.chat.model

class Users {
    var age = ""
    var country = ""
    var gender = ""
    var status = ""
    var name = ""
    var image = ""

    constructor()

    /**
     * Positional arguments follow field order: age, country, gender, status, name, image.
     */
    constructor(age: String, country: String, gender: String, status: String, name: String, image: String) {
        this.age = age
        this.country = country
        this.gender = gender
        this.status = status
        this.name = name
        this.image = image
    }
}
