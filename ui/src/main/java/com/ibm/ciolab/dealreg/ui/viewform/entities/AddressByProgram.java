/*
 * Pairs one installation address with the brand names it covers and display names for its state
 * and country, and renders that brand list either as a comma-joined label or as a fixed seven-slot
 * flag array.
 */
package com.ibm.ciolab.dealreg.ui.viewform.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.Address;

import java.util.List;

public class AddressByProgram {
  
  private Address address;
  private List<String> brandNames;
  private String stateName;
  private String countryName;
  
  /**
   * Joins brandNames in list order, putting ", " only between entries: ["A", "B"] gives "A, B" and
   * an empty list gives ""; a null list throws NullPointerException.
   */
  public String combineBrandNames() {
    String result = "";
    
    for(String s : this.brandNames) {
      if(result.length() > 0) {
        result = result + ", " + s;
      } else {
        result = result + s;
      }
    }
    
    return result;
  }
  
  // index order: Power, Storage, System x, Pure, High Volume, Lenovo, LinuxONE

  public boolean[] toArray() {
    // Each name sets at most one slot, the first test it matches in the chain below, so "Power
    // Storage" marks only slot 0; unmatched names are ignored.
    boolean result[] = {false,false,false,false,false,false,false};
        
    for(String s : this.brandNames) {
      if(s.contains("Power")) {
        result[0] = true;
      }
      else if(s.contains("Storage")) {
        result[1] = true;
      }
      else if(s.contains("System x")) {
        result[2] = true;
      }
      else if(s.contains("Pure")) {
        result[3] = true;
      }
      else if(s.contains("High Volume")) {
        result[4] = true;
      }
      else if(s.contains("Lenovo")) {
        result[5] = true;
      }
      else if(s.contains("LinuxONE")) {
        result[6] = true;
      }
    }
    
    return result;
  }

  public Address getAddress() {
    return address;
  }
  public void setAddress(Address address) {
    this.address = address;
  }
  public List<String> getBrandNames() {
    return brandNames;
  }
  public void setBrandNames(List<String> brandNames) {
    this.brandNames = brandNames;
  }

  public String getStateName() {
    return stateName;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  public String getCountryName() {
    return countryName;
  }

  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }
}
