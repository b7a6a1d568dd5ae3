/*
 * Request priorities, where a higher level gets an earlier place among pending requests.
 */
package com.ixtetec.secret.net;

public enum Priority {
  SUPER_LOW(0), 
  LOW(1), 
  DETAULT(2), 
  HIGH(3);

  private int level;

  Priority(int level) {
    this.level = level;
  }

  int getLevel() {
    return level;
  }
}
