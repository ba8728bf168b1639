package unnamed

/** Which users a user list recommends. */
enum class RecommendType { MyContact, ShopContact, RecommendContact, Official }
