package unnamed

import com.dralarix.database.model.post.Stream

/** An entry of a paged post list: a post, or an affiliate item mixed into the page. */
typealias ListItem = Stream
