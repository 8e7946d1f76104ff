// Paper API stand-in.
package com.destroystokyo.paper.profile;

import java.util.UUID;

public interface PlayerProfile {
    UUID getId();
}
