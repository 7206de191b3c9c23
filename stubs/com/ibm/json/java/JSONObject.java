// Stands in for the platform's API (its JSON library), which can't be had here.
package com.ibm.json.java;

public class JSONObject extends org.json.simple.JSONObject {
}
