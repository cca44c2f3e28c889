package app.menu.model;

import java.io.Serializable;

/**
 * Common base of the client-side models (CommonUserClient). It holds no fields.
 */
public class BaseModel implements Serializable {
}
