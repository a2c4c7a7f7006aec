/*
 * Edits the quantity and value of one existing row in tplan_pro. The row is keyed by company,
 * year, three group codes and month, all handed in through the args array. The constructor loads
 * settings through IniXml and opens the shared JDBC connection con. It then builds the form, with
 * the key fields locked, and reads the row's current quantity and value into the two editable
 * fields. OK runs ctrl_all, then insert_all, then the parent's pomrefresh. Closing the window
 * closes con, so every query must happen between construction and the close.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

//************************************************************************** 
// * Class: Vp50p02_2 * 
// * * Programm: Ispravak jednog sloga po kljuci * 
// ************************************************************************** 
  public class Vp50p02_2 extends MyJFrame {
 //********************************************************* 
  //      parametar - deklaracije 
  //********************************************************* 
   public String  w_prghelp       =  "Vp50p02_2";
   /**
    * This and the other connection and path fields are filled in the constructor from
    * IniXml.opcije, with "N/A" passed as the fallback for each key.
    */
   public String  helpDirectory   =  ""; // direktorij sa help datotekama
   public String  databaseDirectory   =  ""; // direktorij sa database datotekama
   public String  sNameOfPdf          =  ""; //  pdf file name
   public String  acrobatpath          =  ""; //  acrobat executable file
   public String  pdfDirectory          =  ""; //  pdf output direktory
   public String  dbDriver        =  "";
   public String  dbUrl           =  "";
   public String  dbUser          =  "";
   public String  dbPassword      =  "";
   /**
    * The single connection used by the initial read, ctrl_all and insert_all. If the driver load
    * or connect fails it stays null, and each later createStatement throws; every query block
    * catches that.
    */
   public Connection  con;       // DB
   public String  dateFormat      =  ""; 
   /**
    * These defaults are replaced by args[0] to args[6]. p_poduzece and p_godina are pasted as bare
    * text into SQL where clauses, and p_poduzece is also parsed as an int for the combos, so both
    * must hold plain integers.
    */
   public  String  p_poduzece    = "0";
   public  String  p_nivo        = "0";
   public  String  p_skladiste   = "0";
   public  String  p_trgovina    = "0";
   public  String  p_godina      = "0";
   public  String  p_status      = "0"; // status
   public  String  p_operater   = ""; // user
   //********************************************************* 
   //      Form - deklaracije 
   //********************************************************* 
    public JFormattedTextField  w_sifrogr1;
    public JFormattedTextField  w_sifrogr2;
    public JFormattedTextField  w_sifrogr3;
    public JFormattedTextField  w_mjesec;
    /**
     * These are the only user-editable fields. Their text is parsed back into doubles when saving.
     */
    public JFormattedTextField  w_kolicina;
    public JFormattedTextField  w_iznos;
    /**
     * Shows status after each action. The colour is set just before each message: red for lookup
     * and validation failures, dark green for success and for caught database errors.
     */
    JLabel poruka; // poruka
    /**
     * Holds this frame so the anonymous listener classes can hide and close it.
     */
    Vp50p02_2 frame;
    /**
     * The calling window, which may be null. When it is set, its pomrefresh is called after a save
     * attempt that passed validation.
     */
    Vp50p02 parent;
    String werrmsg = "";
   //********************************************************* 
   //      Desktop initialization 
   //********************************************************* 
     public Vp50p02_2(String [] args,Vp50p02 prnt) 
     {
      super.setTitle("Mjenjanje plana proizvodnje");
      frame = this;
      parent = prnt;
    //*********************************************************** 
    //****  INIT
    //*********************************************************** 
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste= args[2];
     p_trgovina = args[3];
     p_godina    = args[4];  
     p_status    = args[5];  
     p_operater  = args[6];  
     // inicijaliziraj datoteku
     try 
     {
        // A failure here is only printed, so the option reads below still run and fall back to
        // their defaults.
        IniXml.IniXml();
     }
     catch (Exception ep)
     {
     	ep.printStackTrace();
     }
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        try {
        	String databaseDriverName       = dbDriver;
            // Loads the driver class by its configured name before DriverManager is asked for a
            // connection. Any failure is printed and leaves con null.
            Class<?> classDriver = Class.forName (databaseDriverName) ;
            classDriver.newInstance () ;	
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           } 
         	catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
        // Closing the window releases the connection. An exception, including a null con after a
        // failed connect, is swallowed so the close can finish.
        this.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            try {
              con.close();
            } catch (Exception e1) {}
          }
        });//end addWindowListener
        this.setSize(500,310);
        Fun.center(this);
        // Three fixed decimals with grouping. Under a locale using comma grouping and dot
        // decimals, 1234.5 displays as 1,234.500.
        DecimalFormat f_kolicina = new DecimalFormat ("###,##0.000");
        // The pattern has no grouping separator, so a code like 1234 displays as "1234" with no
        // separator inserted. That digit-only text is what gets placed into the SQL.
        DecimalFormat f_sifrogr = new DecimalFormat ("###0");
        DecimalFormat f_mjesec = new DecimalFormat ("#0");
        // definiraj edit komponentu
        w_sifrogr1     = new JFormattedTextField(f_sifrogr);
        w_sifrogr2     = new JFormattedTextField(f_sifrogr);
        w_sifrogr3     = new JFormattedTextField(f_sifrogr);
        w_mjesec       = new JFormattedTextField(f_mjesec);
        w_kolicina     = new JFormattedTextField(f_kolicina);
        w_iznos        = new JFormattedTextField(f_kolicina);
        w_sifrogr1.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifrogr2.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifrogr3.setHorizontalAlignment(SwingConstants.RIGHT);
        w_mjesec.setHorizontalAlignment(SwingConstants.RIGHT);
        w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);
        // Each key arg is trimmed before parsing, so " 7" becomes 7. Integer.parseInt throws on
        // empty or non-numeric text.
        w_sifrogr1.setValue(new Integer(Integer.parseInt(args[7].trim())));
        w_sifrogr2.setValue(new Integer(Integer.parseInt(args[8].trim())));
        w_sifrogr3.setValue(new Integer(Integer.parseInt(args[9].trim())));
        w_mjesec.setValue(new Integer(Integer.parseInt(args[10].trim())));
        // Both values start at zero and keep zero if the read below finds no row or fails.
        w_kolicina.setValue(new Double(0.0));
        w_iznos.setValue(new Double(0.0));
        // Each Trobgrup_Combo receives its key field, the number 25 and the company number as an
        // int. A non-integer p_poduzece throws NumberFormatException here.
        Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(w_sifrogr1,25,Integer.parseInt(p_poduzece));
        Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(w_sifrogr2,25,Integer.parseInt(p_poduzece));
        Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(w_sifrogr3,25,Integer.parseInt(p_poduzece));
        // definiraj labele
        JLabel l_sifrogr1     = new JLabel(hr.obradex.util.Fun.Convert("Grupa 1"));
        JLabel l_sifrogr2     = new JLabel(hr.obradex.util.Fun.Convert("Grupa 2"));
        JLabel l_sifrogr3     = new JLabel(hr.obradex.util.Fun.Convert("Grupa 3"));
        JLabel l_mjesec       = new JLabel(hr.obradex.util.Fun.Convert("Mjesec"));
        JLabel l_kolicina     = new JLabel(hr.obradex.util.Fun.Convert("Koli\u010dina"));
        JLabel l_iznos        = new JLabel(hr.obradex.util.Fun.Convert("Vrijednost"));
        // tooltipovi kontrola
        w_sifrogr1.setToolTipText(hr.obradex.util.Fun.Convert("Grupa 1"));
        w_sifrogr2.setToolTipText(hr.obradex.util.Fun.Convert("Grupa 2"));
        w_sifrogr3.setToolTipText(hr.obradex.util.Fun.Convert("Grupa 3"));
        w_mjesec.setToolTipText(hr.obradex.util.Fun.Convert("Mjesec za koji unosimo"));
        w_kolicina.setToolTipText(hr.obradex.util.Fun.Convert("Koli\u010dina"));
        w_iznos.setToolTipText(hr.obradex.util.Fun.Convert("vrijednost"));
         // definiraj delzinu teksta komponente
        w_sifrogr1.setColumns(3);
        w_sifrogr2.setColumns(3);
        w_sifrogr3.setColumns(3);
        w_mjesec.setColumns(2);
        w_kolicina.setColumns(8);
        w_iznos.setColumns(8);
        // The key fields are both disabled and non-editable, so the update in insert_all always
        // targets the same key that was read at construction.
        w_sifrogr1.setEnabled(false);
        w_sifrogr2.setEnabled(false);
        w_sifrogr3.setEnabled(false);
        w_mjesec.setEnabled(false);
        w_sifrogr1.setEditable(false);
        w_sifrogr2.setEditable(false);
        w_sifrogr3.setEditable(false);
        w_mjesec.setEditable(false);
        w_kolicina.requestFocusInWindow();
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        // panel na frameu
        JPanel textControlsPane = new JPanel();
       // definiraj dugmad
     JButton wok     = new JButton("OK");
     JButton wcancel = new JButton(hr.obradex.util.Fun.Convert("Clear"));
     JButton wizlaz  = new JButton(hr.obradex.util.Fun.Convert("Izlaz"));
     JButton whelp   = new JButton(hr.obradex.util.Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);
      wok.addActionListener(new ActionListener()
          {
           public void actionPerformed(ActionEvent e)
            {
         	  // Clears the previous message before the new attempt writes its own.
         	  poruka.setText(" ");
              String par[] = { "","","","","","","","","","","","","","","","","","","","" };
              par[0] = p_poduzece;
              par[1] = p_nivo;  
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Vp50p02_2";
              try
              {
            	  // Red is set up front, so the month messages in ctrl_all, which set text without
            	  // a colour, appear red.
            	  poruka.setForeground(Color.red);
            	  poruka.setText(hr.obradex.util.Fun.Convert("   "));
                  // Validation must pass before insert_all runs. pomrefresh then runs whenever the
                  // parent is non-null, whether insert_all returned true or false.
                  if(ctrl_all())
                  {
                   insert_all();
                   if (parent != null)
                   {
                    parent.pomrefresh();
                   }
                  }
              }
              catch (Exception ep)
              {
                ep.printStackTrace();
              }
            }
          });
     wcancel.addActionListener(new ActionListener()
         {
          public void actionPerformed(ActionEvent e)
           {
            // clear_data does not reset any value; it only moves focus back to the quantity field.
            clear_data();
           }
         });
         wizlaz.addActionListener(new ActionListener()
              {
               public void actionPerformed(ActionEvent e)
                {
                  // Deferred to the event queue, the frame is first hidden, then sent
                  // WINDOW_CLOSING. That event triggers the listener above, which closes con.
                  SwingUtilities.invokeLater(
               	        new Runnable() 
           			   {
                            public void run() 
           			       { 
           	                  frame.setVisible(false);
           	        	      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
           			       } 
           			   });
                }
              });
          whelp.addActionListener(new ActionListener()
              {
               public void actionPerformed(ActionEvent event)
                {
                   
                   // The help file path is helpDirectory, a slash, w_prghelp and ".pdf". With the
                   // option missing it becomes "N/A/Vp50p02_2.pdf". Fun.run receives it as a
                   // one-element array.
                   String[] ppp = { (helpDirectory+"/"+w_prghelp+".pdf") };
                   try {
                	   hr.obradex.util.Fun.run(ppp);
                      }
                   catch (Exception ep)
                      {
                       ep.printStackTrace();
                      }
                }
              });
     // pripremi panel za poruke     
     JPanel por = new JPanel();
     // A GridLayout lets the single message label stretch across the full 590-pixel strip.
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590,20));
     // *******************************************************************
     // *     procitaj setove podataka i prebaci ih u kontrole
     // ***************************************************r****************
     try
     {
         // select komanda
         String sql = "select        t1.kolicina  , " +
        	          "       t1.iznos        " +
                      "from tplan_pro t1  " +
                      "where   t1.poduzece = " + p_poduzece +  
                      "   and   t1.godina   = " + p_godina  +   
                      "   and   t1.sifrogr1 = " + w_sifrogr1.getText()  +   
                      "   and   t1.sifrogr2 = " + w_sifrogr2.getText()  +   
                      "   and   t1.sifrogr3 = " + w_sifrogr3.getText()  +    
                      "   and   t1.mjesec   = " + w_mjesec.getText() ;
         hr.obradex.util.Fun.MyDebug(sql);
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery( sql );
         // With no row found, the two value fields are disabled and the red message stays. The OK
         // button remains active, but insert_all repeats the existence check.
         if ( rs.next() == false ) 
         {
        	poruka.setForeground(Color.red);
         	poruka.setText(hr.obradex.util.Fun.Convert("Slog ne postoji !! "));
            stmt_read.close();
            w_kolicina.setEnabled(false);
            w_iznos.setEnabled(false);
         }
         else
         {
          // Only the first row returned is used. Each column is read as a double through
          // Fun.myGetDouble and boxed for the formatted field.
          w_kolicina.setValue(new Double(hr.obradex.util.Fun.myGetDouble(rs,"kolicina")));
          w_iznos.setValue(new Double(hr.obradex.util.Fun.myGetDouble(rs,"iznos")));
         }
         stmt_read.close();
        }
        catch (Exception sqle) 
        {
        	 // Any read failure, including a null connection, disables both value fields and shows
        	 // the read-error message.
        	 w_kolicina.setEnabled(false);
             w_iznos.setEnabled(false);
        	 sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        	 poruka.setForeground(Color.green.darker());
             poruka.setText("Greška kod citanja podataka ! ");
        }
     // Each rule positions a component by the name it is added under. The four label rows start 40
     // pixels below the form top and sit 10 pixels apart. The month, quantity and value fields
     // align to w_sifrogr3's left edge. The buttons share the bottom row, with wcancel's right
     // edge 40 pixels right of the form centre.
     String[] constraints     = { "l_sifrogr1.top=form.top+40", "l_sifrogr1.left=form.left+80"
    		                     ,"w_sifrogr1.top=l_sifrogr1.top", "w_sifrogr1.left=l_sifrogr1.right+20"
    		                     ,"Csifrogr1.top=l_sifrogr1.top", "Csifrogr1.left=w_sifrogr1.right+20"
		                         ,"l_sifrogr2.top=l_sifrogr1.bottom+10", "l_sifrogr2.left=form.left+80"
		                         ,"w_sifrogr2.top=l_sifrogr2.top", "w_sifrogr2.left=l_sifrogr2.right+20"
		                         ,"Csifrogr2.top=l_sifrogr2.top", "Csifrogr2.left=w_sifrogr2.right+20"
		                         ,"l_sifrogr3.top=l_sifrogr2.bottom+10", "l_sifrogr3.left=form.left+80"
		                         ,"w_sifrogr3.top=l_sifrogr3.top", "w_sifrogr3.left=l_sifrogr3.right+20"
		                         ,"Csifrogr3.top=l_sifrogr3.top", "Csifrogr3.left=w_sifrogr3.right+20"
                                 ,"l_mjesec.top=l_sifrogr3.bottom+10", "l_mjesec.left=form.left+80"
		                         ,"w_mjesec.top=l_mjesec.top", "w_mjesec.left=w_sifrogr3.left"
		                         ,"l_kolicina.top=l_mjesec.bottom+10", "l_kolicina.left=form.left+80"
		                         ,"w_kolicina.top=l_kolicina.top", "w_kolicina.left=w_sifrogr3.left"
                                 ,"l_iznos.top=l_kolicina.bottom+10", "l_iznos.left=form.left+80"
		                         ,"w_iznos.top=l_iznos.top", "w_iznos.left=w_sifrogr3.left"
		                         ,"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter"
		                         ,"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4" 
		                         ,"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter+40"
		                         ,"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4"
		                         ,"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"
		                         };
           	
     XmFormLayout mfm = new  XmFormLayout(constraints);
     mfm.setDebug(false);
     textControlsPane.setLayout(mfm);
     textControlsPane.setPreferredSize(new Dimension(300,300));
     // Each name passed to add must match a name used in constraints, or XmFormLayout has no rule
     // to place that component.
     textControlsPane.add("l_sifrogr1", l_sifrogr1);
     textControlsPane.add("w_sifrogr1", w_sifrogr1);
     textControlsPane.add("Csifrogr1", Csifrogr1);
     textControlsPane.add("l_sifrogr2", l_sifrogr2);
     textControlsPane.add("w_sifrogr2", w_sifrogr2);
     textControlsPane.add("Csifrogr2", Csifrogr2);
     textControlsPane.add("l_sifrogr3", l_sifrogr3);
     textControlsPane.add("w_sifrogr3", w_sifrogr3);
     textControlsPane.add("Csifrogr3", Csifrogr3);
     textControlsPane.add("l_mjesec", l_mjesec);
     textControlsPane.add("w_mjesec", w_mjesec);
     textControlsPane.add("l_kolicina", l_kolicina);
     textControlsPane.add("w_kolicina", w_kolicina);
     textControlsPane.add("l_iznos", l_iznos);
     textControlsPane.add("w_iznos", w_iznos);
     textControlsPane.add("por", por);
     textControlsPane.add("wcancel", wcancel);
     textControlsPane.add("wizlaz", wizlaz);
     textControlsPane.add("whelp", whelp);
     textControlsPane.add("wok", wok);
     setContentPane(textControlsPane);
     }
 //*****************************************************************************
 // * clear_data
 // *****************************************************************
 private boolean clear_data()     
 {
  w_kolicina.requestFocusInWindow();
  return true;
 }
 //*****************************************************************************
 // *  kontrola unesenih podataka (grupe i mjesec)
 // *****************************************************************************
 private boolean ctrl_all()     
 {
   try
   {
     // select komanda
     String sql = "select * from trobgrup " +
                  "where      poduzece  = "  + p_poduzece    +
                  " and sifrogr   = "        + w_sifrogr1.getText();
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery( sql );
     if ( rs.next() == false ) 
     {
    	poruka.setForeground(Color.red);
     	poruka.setText(hr.obradex.util.Fun.Convert("[ifra robne grupe ne postoji !! "));
     	w_sifrogr1.requestFocus();
        stmt_read.close();
        return false;
     }
     stmt_read.close();
   }
   catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
   }
   try
   {
     // select komanda
     String sql = "select * from trobgrup " +
                  "where      poduzece  = "  + p_poduzece    +
                  " and sifrogr   = "        + w_sifrogr2.getText();
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery( sql );
     if ( rs.next() == false ) 
     {
    	poruka.setForeground(Color.red);
     	poruka.setText(hr.obradex.util.Fun.Convert("[ifra robne grupe ne postoji !! "));
     	w_sifrogr2.requestFocus();
        stmt_read.close();
        return false;
     }
     stmt_read.close();
   }
   catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
   }
   try
   {
     // select komanda
     String sql = "select * from trobgrup " +
                  "where      poduzece  = "  + p_poduzece    +
                  " and sifrogr   = "        + w_sifrogr3.getText();
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery( sql );
     if ( rs.next() == false ) 
     {
    	poruka.setForeground(Color.red);
     	poruka.setText(hr.obradex.util.Fun.Convert("[ifra robne grupe ne postoji !! "));
     	w_sifrogr3.requestFocus();
        stmt_read.close();
        return false;
     }
     stmt_read.close();
   }
   catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
   }
   // Empty month text fails here; whitespace-only text also fails, because of the trim.
   if (w_mjesec.getText().trim().length() == 0)
   {
     w_mjesec.requestFocus();
     poruka.setText(hr.obradex.util.Fun.Convert("Unos mjeseca je obavezan ! "));
     return false;
   }
   // A value like "123" stops here before parsing. "13" passes this length check and is rejected
   // by the range check below.
   if (w_mjesec.getText().trim().length() > 2)
   {
     w_mjesec.requestFocus();
     poruka.setText(hr.obradex.util.Fun.Convert("Mjeseci ima 12 (bar za sada) !! "));
     return false;
   }
   // Both bounds are inclusive: "1" and "12" pass, while "0" and "13" fail.
   if (Integer.parseInt(w_mjesec.getText().trim()) < 1 || Integer.parseInt(w_mjesec.getText().trim()) > 12)
   {
     w_mjesec.requestFocus();
     poruka.setText(hr.obradex.util.Fun.Convert("Mjeseci ima 12 (bar za sada od 1-12) !!  "));
     return false;
   }
   return true;
 }
 //*****************************************************************************
  // * insert_all
  // ***************************************************r            *************
  private boolean insert_all()     
  {
    try
    {
    // The key values are concatenated into the text, while quantity and value are bound later as
    // parameters 1 and 2.
    PreparedStatement stmt = con.prepareStatement(
              "update  tplan_pro   set  kolicina = ? , " +
              "       iznos    = ?    where poduzece = " + p_poduzece + 
              "   and godina   = "    + p_godina + 
              "   and sifrogr1 = "    + w_sifrogr1.getText() + 
              "   and sifrogr2 = "    + w_sifrogr2.getText() + 
              "   and sifrogr3 = "    + w_sifrogr3.getText() + 
              "   and mjesec   = "    + w_mjesec.getText());
         // select komanda
         String sql = "select t1.sifrogr1  " +
        	          "from tplan_pro t1  " +
                      "where   t1.poduzece = " + p_poduzece +  
                      "   and   t1.godina   = " + p_godina  +   
                      "   and   t1.sifrogr1 = " + w_sifrogr1.getText()  +   
                      "   and   t1.sifrogr2 = " + w_sifrogr2.getText()  +   
                      "   and   t1.sifrogr3 = " + w_sifrogr3.getText()  +    
                      "   and   t1.mjesec   = " + w_mjesec.getText() ;
         hr.obradex.util.Fun.MyDebug(sql);
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery( sql );
         
         // The row is checked again at save time. A row deleted since the form opened gives a red
         // message and false, and no update is run.
         if ( rs.next() == false ) 
         {
        	poruka.setForeground(Color.red);
         	poruka.setText(hr.obradex.util.Fun.Convert("Slog ne postoji !! "));
            stmt_read.close();
            return(false);
         }
         // The field's displayed text, not its value object, is parsed. A quantity shown as
         // "1,234.500" therefore reaches MyDouble.parseDouble in that formatted form.
         stmt.setDouble(1,MyDouble.parseDouble(w_kolicina.getText()));
         stmt.setDouble(2,MyDouble.parseDouble(w_iznos.getText()));
         hr.obradex.util.Fun.MyDebug(stmt.toString());
         stmt.executeUpdate();
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci promijenjeni");
         stmt_read.close();
         // Keeps focus on the quantity field so the user can make another change to the same row.
         clear_data();
         return true;
       }
       catch (Exception sqle) {
        	    sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            	poruka.setForeground(Color.green.darker());
                poruka.setText("Greška kod dodavanja ! ");
                return false;
        }
  } 
  /**
   * The second parameter means the JVM cannot use this as a program entry point. A caller passes
   * the args array and parent window directly to build and show the frame.
   */
  public static void main(String[] args,Vp50p02 prnt) {
    Vp50p02_2 frm = new Vp50p02_2(args,prnt);
    frm.setVisible(true);
  } // end main
} //end class
