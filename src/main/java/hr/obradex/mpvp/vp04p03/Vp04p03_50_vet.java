/*
 * Builds a Swing window with up to three tabs, each holding a comment form for one group code
 * taken from args[8] to args[10]. The constructor copies the header fields from args, loads
 * options through IniXml, and opens a JDBC connection. It then creates one form per code, using
 * Vp04p03_komentarVs for codes 34 and 35 and Vp04p03_komentarV otherwise, lets each build its
 * screen, and names each tab through a trobgrup lookup. On OK, every form whose code is not 0 must
 * pass ctrl_all in order. After that, get_knjige flattens each form into label/value text stored
 * in Vp04p03_1.w_kom_1..3, spremiOIB runs on all three forms, and the window is disposed.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Vp04p03_50_vet extends MyJFrame implements ActionListener
           {

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
     */
    public String   w_prghelp	        = "Vp04p03_50_vet";
    /**
     * These settings are filled from IniXml.opcije and fall back to "N/A" when a key is absent.
     */
    public String   helpDirectory       = "";
    public String   databaseDirectory   = "";
    public String   sNameOfPdf          = "";
    public String   acrobatpath         = "";
    public String   pdfDirectory        = "";
    public String   dbDriver            = "";
    public String   dbUrl               = "";
    public String   dbUser              = "";
    public String   dbPassword          = "";
    /**
     * Connection opened in the constructor and used by ctrl_sifrogr for tab titles; it stays null
     * if the driver or login fails.
     */
    public Connection con;

    /**
     * Holds the most recently constructed instance, because every constructor call overwrites it;
     * the OK handler hides and disposes whatever instance it holds at click time.
     */
    public static Vp04p03_50_vet  frame;

    /**
     * Header values start as "0" and are replaced by args[0] to args[6] in the constructor and
     * again in main_1.
     */
    public String p_poduzece    = "0";
    public String p_nivo        = "0";
    public String p_skladiste   = "0";
    public String p_trgovina    = "0";
    public String p_godina      = "0";
    public String p_status      = "0";
    public String p_operater    = "";
    public String w_filter      = "";
    public String werrmsg       = "";

    /**
     * Status line under the tabs: dark green by default, switched to dark red to show a failing
     * form's own message.
     */
    protected JLabel poruka  = new JLabel(" ");

    boolean bcsv    = false;
    /**
     * Becomes true only after all forms pass validation on OK; main_1 resets it to false before
     * opening a new window.
     */
    boolean isvalid = false;

    /**
     * Comment areas, each seeded with the incoming text and handed to the matching form, so the
     * form and this window share one area.
     */
    public JTextArea w_komentar1;
    public JTextArea w_komentar2;
    public JTextArea w_komentar3;

    /**
     * Group codes from args[8] to args[10]: 0 means no tab and no validation, while 34 and 35
     * select the Vp04p03_komentarVs form.
     */
    public int w_rogr1           =   0;
    public int w_rogr2           =   0;
    public int w_rogr3           =   0;

    JTabbedPane tabbedpane;

    /**
     * args must have at least eleven entries; args[7] is not read here.
     */
    public Vp04p03_50_vet(String[] args,
		 String w_kom_1,
		 String w_kom_2,
		 String w_kom_3)
       { super.setTitle("Veterinarska evidencija ");
         frame = this;
       //Zaglavlje

         this.p_poduzece      = args[0];
         this.p_nivo          = args[1];
         this.p_skladiste     = args[2];
         this.p_trgovina      = args[3];
         this.p_godina        = args[4];
         this.p_status        = args[5];
         this.p_operater      = args[6];

         // trim lets padded values such as " 34" parse, but a non-numeric or blank entry throws
         // NumberFormatException and aborts construction.
         this.w_rogr1         = Integer.parseInt(args[ 8].trim()); //sifrogr -knjiga
         this.w_rogr2         = Integer.parseInt(args[ 9].trim()); //sifrogr -knjiga
         this.w_rogr3         = Integer.parseInt(args[10].trim()); //sifrogr -knjiga

	 // A failed ini load is only printed; the lookups below then yield whatever IniXml.opcije
	 // holds, or "N/A".
	 try {IniXml.IniXml(); }
	 catch(Exception ep)
	      { ep.printStackTrace();
	      }

          helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
          dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
          dbUser            = IniXml.opcije.get("dbUser", "N/A");
          dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

         try {
	    String databaseDriverName=dbDriver;
	    // Any failure here is printed and con stays null; ctrl_sifrogr then hits a
	    // NullPointerException on prepareStatement and returns "Error" as the tab title.
	    Class.forName (databaseDriverName).newInstance ();

            con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);

           }
         catch (Exception sqle)
              {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }

              // Text areas holding the three comments
         w_komentar1          = new JTextArea(2,50);
         w_komentar1.setText(w_kom_1);
         w_komentar2          = new JTextArea(2,50);
         w_komentar2.setText(w_kom_2);
         w_komentar3          = new JTextArea(2,50);
         w_komentar3.setText(w_kom_3);

         // One array is passed to all three form constructors and all three kreiraj_ekran calls;
         // slot 7 is a placeholder until the screens are built, and slot 8 starts at "0".
         String[] par={ "","","","","","","","",""};
         par[0]       = this.p_poduzece;
         par[1]       = this.p_nivo;
         par[2]       = this.p_skladiste;
         par[3]       = this.p_trgovina;
         par[4]       = this.p_godina;
         par[5]       = this.p_status;
         par[6]       = this.p_operater;
         par[7]       = "xxxxxxxxx"; //knjiga VP
         par[8]       = "0";         //rjesenje sifrogr VET

        Vp04p03_komentarV ttt1;
        // For code 34 or 35, par[8] is set to the code before construction; par[8] is never reset,
        // so it keeps the last such code for the forms built after it.
        if (this.w_rogr1 == 34 || this.w_rogr1 == 35)
          { par[8] = this.w_rogr1+"";
            ttt1=
            new Vp04p03_komentarVs(par, w_komentar1);
          }
        else
          ttt1=
          new Vp04p03_komentarV(par, w_komentar1);

        // A form is created even when the code is 0, so ttt1 to ttt3 are never null when OK later
        // calls ctrl_all, get_knjige and spremiOIB on them.
        Vp04p03_komentarV ttt2;
        if (this.w_rogr2 == 34 || this.w_rogr2 == 35)
          { par[8] = this.w_rogr2+"";
            ttt2=
            new Vp04p03_komentarVs(par, w_komentar2);
          }
        else
          ttt2=
          new Vp04p03_komentarV(par, w_komentar2);

        Vp04p03_komentarV ttt3;
        if (this.w_rogr3 == 34 || this.w_rogr3 == 35)
          { par[8] = this.w_rogr3+"";
            ttt3=
            new Vp04p03_komentarVs(par, w_komentar3);
          }
        else
          ttt3=
          new Vp04p03_komentarV(par, w_komentar3);

        // Each screen is built with par[7] set to "VET-" plus its own code, for example 12 gives
        // "VET-12", whereas the constructors saw "xxxxxxxxx".
        par[7] = "VET-"+this.w_rogr1;
        JScrollPane knjiga1 = ttt1.kreiraj_ekran(par, w_komentar1);
        par[7] = "VET-"+this.w_rogr2;
        JScrollPane knjiga2 = ttt2.kreiraj_ekran(par, w_komentar2);
        par[7] = "VET-"+this.w_rogr3;
        JScrollPane knjiga3 = ttt3.kreiraj_ekran(par, w_komentar3);

        tabbedpane            = new JTabbedPane();
        JPanel textControlsPane = new JPanel();

        // Titles are looked up even for code 0; the result, likely "0-Ne postoji", goes unused
        // because that tab is skipped below.
        String name1=ctrl_sifrogr(this.w_rogr1);
        String name2=ctrl_sifrogr(this.w_rogr2);
        String name3=ctrl_sifrogr(this.w_rogr3);

        // Only positive codes get a tab, while the OK check tests != 0, so a negative code gets no
        // tab but is still validated.
        if (this.w_rogr1 > 0)
            tabbedpane.add(name1, knjiga1);

        if (this.w_rogr2 > 0)
            tabbedpane.add(name2, knjiga2);

        if (this.w_rogr3 > 0)
            tabbedpane.add(name3, knjiga3);

	//Buttons

        JButton wok               =  new JButton("OK");
        JButton wizlaz            =  new JButton("Izlaz");
        JButton whelp             =  new JButton("Pomo\u0107");

        wok.setMnemonic(KeyEvent.VK_O);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

	// The status row is fixed at 800 by 20 and placed by the layout just above the buttons.
	JPanel  por               =  new JPanel();
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		por.setLayout(new GridLayout());
		por.add(poruka);
	    por.setPreferredSize(new Dimension(800, 20));

        // The tab pane fills the form except 60 px at the bottom. The button row sits 8 px above
        // the bottom edge, with Izlaz starting 2 px left of centre, OK 4 px to its left and help 4
        // px to its right. The status row ends 2 px above Izlaz and is centred.
        String[] constraints = { "tabbedpane.top=form.top+10",
            "tabbedpane.left=form.left",
           "tabbedpane.right=form.right",
           "tabbedpane.bottom=form.bottom-60",
           "por.bottom=wizlaz.top-2",
           "por.hcenter=form.hcenter",
           "wok.bottom=form.bottom-8",
           "wok.right=wizlaz.left-4",
           "wizlaz.bottom=wok.bottom",
           "wizlaz.top=wok.top",
           "wizlaz.left=form.hcenter-2",
           "whelp.bottom=wizlaz.bottom",
           "whelp.top=wizlaz.top",
           "whelp.left=wizlaz.right+4"};

        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 250));

        // The string keys passed to add must match the component names used in the constraints, or
        // XmFormLayout cannot place them.
        textControlsPane.add("tabbedpane", tabbedpane);
        textControlsPane.add("por", por);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);

// AKCIJE
           // Register an event handler that responds to button clicks.

      wok.addActionListener(new ActionListener() 
                           { public void actionPerformed(ActionEvent ete) 
                             { String[] par={ "","","","","","","","","","","",
                               "","","","","","","","",""};
                               par[0]       = Vp04p03_50_vet.this.p_poduzece;
                               par[1]       = Vp04p03_50_vet.this.p_nivo;
                               par[2]       = Vp04p03_50_vet.this.p_skladiste;
                               par[3]       = Vp04p03_50_vet.this.p_trgovina;
                               par[4]       = Vp04p03_50_vet.this.p_godina;
                               par[5]       = Vp04p03_50_vet.this.p_status;
                               par[6]       = "Vp04p03_50_vet_1";
try
{                               par[6]       = Vp04p03_50_vet.this.p_operater;
                               par[7]       = "0";
                               par[8]       = "0";
                               par[9]       = "0";

                               // Forms are checked in tab order and the first failure stops the
                               // handler: its poruka text is copied here in dark red, a sound
                               // plays and the window stays open.
                               if (Vp04p03_50_vet.this.w_rogr1 !=0
                                   && ttt1.ctrl_all() != true)
                                 { Vp04p03_50_vet.this.poruka.setForeground(Color.red.darker());
                                   Vp04p03_50_vet.this.poruka.setText(
                                        ((Vp04p03_komentarV) ttt1).poruka.getText());
                                   Fun.MsgSound();
                                   return;
                                 }
                               else if (Vp04p03_50_vet.this.w_rogr2 !=0
                                   && ttt2.ctrl_all() != true)
                                 { Vp04p03_50_vet.this.poruka.setForeground(Color.red.darker());
                                   Vp04p03_50_vet.this.poruka.setText(
                                        ((Vp04p03_komentarV) ttt2).poruka.getText());
                                   Fun.MsgSound();
                                   return;
                                 }
                               else if (Vp04p03_50_vet.this.w_rogr3 !=0
                                   && ttt3.ctrl_all() != true)
                                 { Vp04p03_50_vet.this.poruka.setForeground(Color.red.darker());
                                   Vp04p03_50_vet.this.poruka.setText(
                                        ((Vp04p03_komentarV) ttt3).poruka.getText());
                                   Fun.MsgSound();
                                   return;
                                 }
                               else
                                 { isvalid = true;
                                   Vp04p03_1.w_kom_1 = get_knjige(ttt1,Vp04p03_50_vet.this.w_rogr1);
                                   Vp04p03_1.w_kom_2 = get_knjige(ttt2,Vp04p03_50_vet.this.w_rogr2);
                                   Vp04p03_1.w_kom_3 = get_knjige(ttt3,Vp04p03_50_vet.this.w_rogr3);

                                   ttt1.spremiOIB(Vp04p03_50_vet.this.w_rogr1);
                                   ttt2.spremiOIB(Vp04p03_50_vet.this.w_rogr2);
                                   ttt3.spremiOIB(Vp04p03_50_vet.this.w_rogr3);

                                   // Disposing fires windowClosed on a frame created by main_1,
                                   // which closes the connections.
                                   Vp04p03_50_vet.frame.setVisible(false);
                                   Vp04p03_50_vet.frame.dispose();

                                   // Clears the status so it starts blank if this instance is
                                   // shown again.
                                   Vp04p03_50_vet.this.poruka.setForeground(Color.red);
                                   Vp04p03_50_vet.this.poruka.setText("");
                                 }
}
catch(Exception ep)
      { ep.printStackTrace();
      }
                             }
                           }
                          );
      // Izlaz closes without validating or writing anything, so the Vp04p03_1 comment fields and
      // isvalid keep their previous values.
      wizlaz.addActionListener(new ActionListener()
                              { public void actionPerformed(ActionEvent w) 
                                { Vp04p03_50_vet.this.setVisible(false); //you can't see me!
                                  Vp04p03_50_vet.this.dispose();           //Destroy the JFrame object
                                }
                              }
                              );

       // With no helpDirectory option, the path becomes "N/A/Vp04p03_50_vet.pdf"; it is passed to
       // Fun.run as a one-element array.
       whelp.addActionListener(new ActionListener() 
                              { public void actionPerformed(ActionEvent event) 
                                { String[] ppp = {Vp04p03_50_vet.this.helpDirectory+"/"+w_prghelp+".pdf"};
                                  try { Fun.run(ppp);}
                                  catch (Exception e)
                                        {
                                          e.printStackTrace();
                                        }
                                }
                              }
                             );
      } // konstruktor

  /**
   * Empty body required by the ActionListener interface; each button uses its own anonymous
   * listener instead.
   */
  public void actionPerformed(ActionEvent e)
              {
              }
  /**
   * For each label lab1..lab20 whose trimmed text is not empty, appends "label : value \n" using
   * the matching w_poljeN, trimmed. For example, lab1 "Broj" with w_polje1 " 17 " adds "Broj : 17
   * \n". All-blank labels give "", and any exception gives "ERROR", which is then stored as the
   * comment.
   */
  private String get_knjige(Vp04p03_komentarV ttt,
                               int    w_rogr1)
       { String result="";
         try {
          // compareTo("") != 0 is true for any non-empty trimmed text, so a label made only of
          // spaces is skipped.
          if(ttt.lab1.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab1.getText().trim()+" : "+ttt.w_polje1.getText().trim()+" \n";
            }

          if(ttt.lab2.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab2.getText().trim()+" : "+ttt.w_polje2.getText().trim()+" \n";
            }

          if(ttt.lab3.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab3.getText().trim()+" : "+ttt.w_polje3.getText().trim()+" \n";
            }

          if(ttt.lab4.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab4.getText().trim()+" : "+ttt.w_polje4.getText().trim()+" \n";
            }

          if(ttt.lab5.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab5.getText().trim()+" : "+ttt.w_polje5.getText().trim()+" \n";
            }

          if(ttt.lab6.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab6.getText().trim()+" : "+ttt.w_polje6.getText().trim()+" \n";
            }

          if(ttt.lab7.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab7.getText().trim()+" : "+ttt.w_polje7.getText().trim()+" \n";
            }

          if(ttt.lab8.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab8.getText().trim()+" : ";
              // Java resolves fields by static type, so the cast is what makes this read w_polje8
              // as seen from Vp04p03_komentarVs rather than from the base class.
              if (ttt instanceof Vp04p03_komentarVs)
                 result=result+((Vp04p03_komentarVs) ttt).w_polje8.getText().trim()+" \n";
              else
                 result=result+ttt.w_polje8.getText().trim()+" \n";
            }
          if(ttt.lab9.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab9.getText().trim()+" : ";
              // The same static-type selection applies to w_polje9.
              if (ttt instanceof Vp04p03_komentarVs)
                 result=result+((Vp04p03_komentarVs) ttt).w_polje9.getText().trim()+" \n";
              else
                 result=result+ttt.w_polje9.getText().trim()+" \n";
            }

          if(ttt.lab10.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab10.getText().trim()+" : "+ttt.w_polje10.getText().trim()+" \n";
            }

          if(ttt.lab11.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab11.getText().trim()+" : "+ttt.w_polje11.getText().trim()+" \n";
            }

          if(ttt.lab12.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab12.getText().trim()+" : "+ttt.w_polje12.getText().trim()+" \n";
            }

          if(ttt.lab13.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab13.getText().trim()+" : "+ttt.w_polje13.getText().trim()+" \n";
            }

          if(ttt.lab14.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab14.getText().trim()+" : "+ttt.w_polje14.getText().trim()+" \n";
            }

          if(ttt.lab15.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab15.getText().trim()+" : "+ttt.w_polje15.getText().trim()+" \n";
            }

          if(ttt.lab16.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab16.getText().trim()+" : "+ttt.w_polje16.getText().trim()+" \n";
            }

          if(ttt.lab17.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab17.getText().trim()+" : "+ttt.w_polje17.getText().trim()+" \n";
            }
          if(ttt.lab18.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab18.getText().trim()+" : "+ttt.w_polje18.getText().trim()+" \n";
            }

          if(ttt.lab19.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab19.getText().trim()+" : "+ttt.w_polje19.getText().trim()+" \n";
            }

          if(ttt.lab20.getText().trim().compareTo("") != 0)
            { result = result+ttt.lab20.getText().trim()+" : "+ttt.w_polje20.getText().trim()+" \n";
            }

          return result;
        } 
        catch (Exception sqle) 
          { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return "ERROR";
          }
       }

 /**
  * Returns the trimmed nazrogr of the first trobgrup row matching this company and code. With no
  * row it returns the code plus "-Ne postoji", for example "12-Ne postoji"; any exception,
  * including a null connection, gives "Error".
  */
 private String ctrl_sifrogr(int sifrogr) 
       { try { String sql = 
                  "select nazrogr from trobgrup"+      
                  " where      poduzece  = ?"+     
                  " and sifrogr   = ?" ;
              
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setInt(2, sifrogr);
            ResultSet  rs  = stmt_read.executeQuery();
            // Closing the statement on either branch also closes its ResultSet under JDBC rules.
            if (rs.next()) 
               { String nazrogr  = Fun.myGetString(rs, "nazrogr").trim(); 
                 stmt_read.close();return nazrogr; 
               }
              
            else
               {
                 stmt_read.close();

                 return sifrogr+"-Ne postoji";
               }
           }
        catch (Exception sqle) 
              { sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return "Error";
              }
       }


/**
 * Re-reads the header fields and the ini file and opens a new connection into this.con, closing the
 * one it replaces, then builds a new frame that opens its own. The listener below closes both
 * connections when the frame is disposed (close button, OK or Izlaz).
 */
public void main_1(String[] args,
		 String w_kom_1,String w_kom_2,String w_kom_3 )

       { 
         this.p_poduzece      = args[0];
         this.p_nivo          = args[1];
         this.p_skladiste     = args[2];
         this.p_trgovina      = args[3];
         this.p_godina        = args[4];
         this.p_status        = args[5];
         this.p_operater      = args[6];
         // Clears the flag so a caller sees true only after OK succeeds in the new window.
         isvalid              = false;

	 try {IniXml.IniXml(); }
	 catch(Exception ep)
	      { ep.printStackTrace();
	      }

          helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
          dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
          dbUser            = IniXml.opcije.get("dbUser", "N/A");
          dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

         try {
	    String databaseDriverName=dbDriver;
	    Class.forName (databaseDriverName).newInstance ();

            // The new connection is opened before the old one is closed; if getConnection throws,
            // stari is not closed and con keeps pointing to it.
            Connection stari = con;
            con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
            if (stari != null)
               stari.close();

           }
         catch (Exception sqle)
              {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }
         // The constructor reassigns the static frame to this new instance and opens its own
         // connection, separate from this.con.
         frame                     = new Vp04p03_50_vet(args, w_kom_1, w_kom_2, w_kom_3);

         // Closes this instance's connection first and then the closed window's; an exception from
         // the first, for example when con is null, skips the second.
         frame.addWindowListener(new WindowAdapter()
                                { public void windowClosed(WindowEvent e)
                                   { try { con.close ();
                                           ((Vp04p03_50_vet) e.getWindow()).con.close ();
                                         }
                                     catch (Exception sqle)
                                           { sqle.printStackTrace();
                                             System.out.println(sqle.getMessage());
                                           }
                                   }
                                }
                               );

         // The fixed 800 by 600 size overrides the content pane's preferred size and is set before
         // centring, so Fun.center works with the final size.
         frame.setSize(800,600);
         //Center window
         Fun.center(frame);
         frame.setVisible(true);
       }

   /**
    * The four-parameter signature means the JVM cannot use this as a program entry point; callers
    * invoke it directly. The instance m is built but never shown here, and main_1 on m opens and
    * shows a second window.
    */
   public static void main(String[] args,
		 String w_kom_1,String w_kom_2,String w_kom_3 )
       { Vp04p03_50_vet m = new Vp04p03_50_vet(args,  w_kom_1,  w_kom_2,  w_kom_3);
         m.main_1(args,  w_kom_1,  w_kom_2,  w_kom_3);
       }

}
