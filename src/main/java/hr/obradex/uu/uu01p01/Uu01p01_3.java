/*
 * Shows one tug_registar row, chosen by the key passed as args[7], in a read-only form and deletes
 * it when OK is pressed. The constructor reads settings through IniXml, opens the JDBC connection
 * kept in con, builds the fields and calls procitajUgovor to fill them before locking them. On OK,
 * ctrl_rate blocks the delete while trate_reg holds a row for this key with poslano = 0 or tufa
 * holds any row for it. Otherwise, after a yes/no dialog, upd_ugovor deletes the row and logs
 * through Fun.progLog, then the parent Uu01p01 gets pomrefresh. Closing the window closes con.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The Class Uu01p01_3.
 */
public class Uu01p01_3 extends MyJFrame implements ActionListener  {

     /** The w_prghelp. */
    public String w_prghelp = "Uu01p01_3";        // naziv programa za help   
     
     /** The help directory. */
     public String helpDirectory = "";

     /** The database directory. */
     public String databaseDirectory = "";

     /** The name of pdf. */
     public String  sNameOfPdf   = "";

     /** The acrobatpath. */
     public String  acrobatpath  = "";

     /** The pdf directory. */
     public String pdfDirectory  = "";


     /** The db driver. */
     public  String dbDriver="";

     /** The db url. */
     public  String dbUrl="";

     /** The db user. */
     public  String dbUser = "";

     /** The db password. */
     public  String dbPassword = "";

     /** The con. */
     public Connection con; // useful for all methods

     /** The date format. */
     public String dateFormat  = "dd.MM.yyyy";

	/** The p_poduzece. */
	public String p_poduzece      = "0";

	/** The p_nivo. */
	public String p_nivo         = "0";

	/** The p_skladiste. */
	public String p_skladiste     = "0";

	/** The p_trgovina. */
	public String p_trgovina      = "0";

	/** The p_godina. */
	public String p_godina        = "0";

	/** The p_status. */
	public String p_status        = "0";

	/** The p_operater. */
	public String p_operater      = "";

 	 /** The w_sifra ug. */
 	public String w_sifraUg = "";



	/** The poruka. */
	protected JLabel poruka; // za ispis poruka

	/** The poruka1. */
	protected JLabel poruka1; // za ispis poruka

	/** The werrmsg. */
	public String werrmsg = "";


     /** The w_sifra_interna. */
     public  JFormattedTextField w_sifra_interna;

     /** The w_broj_ugovora. */
     public  JFormattedTextField w_broj_ugovora;
     
     /** The w_partner. */
     public  JFormattedTextField w_partner;

     /** The w_nazpart. */
     public  JFormattedTextField w_nazpart;

     /** The w_ukupni_iznos. */
     public  JFormattedTextField w_ukupni_iznos;

     /** The w_datum_poc. */
     public  JFormattedTextField  w_datum_poc;

     /** The w_datum_isteka. */
     public  JFormattedTextField  w_datum_isteka;

     
     /** The c partner. */
     public  Tpartner_Combo          Cpartner;

 	/** The i_sifra interna. */
 	private int i_sifraInterna = 0;

 	/** The parent. */
 	Uu01p01 parent;

 	/** The f1. */
	Uu01p01_3 f1;

    /**
     * Instantiates a new Uu01p01_3.
     * @param args the arguments
     * @param prnt the prnt
     * @throws ParseException the parse exception
     */
    public Uu01p01_3(String[] args, Uu01p01 prnt) throws java.text.ParseException  {
        super.setTitle ("Brisanje ugovora");

    	//koji je poduzece i skladiste, godina, operater
        p_poduzece         = args[0];
        // args are copied by position, index 0 to 7; an array with fewer than eight entries throws
        // ArrayIndexOutOfBoundsException here, before settings are read or the connection is
        // opened.
        p_nivo  = args[1];
        p_skladiste        = args[2];
        p_trgovina         = args[3];
        p_godina           = args[4];
        p_status           = args[5];
        p_operater         = args[6];
        // w_sifraUg must hold a decimal integer, because it is parsed with Integer.parseInt
        // further down; ctrl_rate and the log text also use it as a trimmed string.
        w_sifraUg          = args[7];
        
        f1=this;

        // The OK handler calls pomrefresh on this reference, so a null prnt gives a
        // NullPointerException there rather than here.
        parent = prnt; // za refresh u parent frame


  		  // A failure while loading settings is only printed; the lookups below still run against
  		  // IniXml.opcije, each passing its second argument as the default value.
  		  try {
  			  IniXml.IniXml();
  		  }
  		  catch (Exception ep) {
  			  ep.printStackTrace();
  		  }

  		helpDirectory          = IniXml.opcije.get("helpDirectory", "N/A");

  		databaseDirectory      = IniXml.opcije.get("databaseDirectory", "N/A");

  		pdfDirectory           = IniXml.opcije.get("pdfDirectory", "N/A");

  		acrobatpath            = IniXml.opcije.get("acrobatpath", "N/A");

  		dbDriver               =IniXml.opcije.get("dbDriver", "N/A");

  		dbUrl                  =IniXml.opcije.get("dbUrl", "N/A");

  		dbUser                 =IniXml.opcije.get("dbUser", "N/A");

  		dbPassword             =IniXml.opcije.get("dbPassword", "N/A");

  		
   		// The default given here is dd/MM/yyyy, not the dd.MM.yyyy the field starts with; whatever
   		// pattern results drives both date formatters built below.
   		dateFormat               =IniXml.opcije.get("dateFormat",         "dd/MM/yyyy");

        // otvori bazu
        try {
            String databaseDriverName = dbDriver;
            // The driver class named in the settings is loaded and instantiated before
            // DriverManager is asked for a connection; any failure is only printed and con stays
            // null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {              
        	sqle.printStackTrace();
              System.out.println( sqle.getMessage());
        }

        setSize(550, 300);
        Fun.center(this);

        // Closing the frame closes the shared connection; an exception from a null or already
        // closed con is printed and ignored.
        addWindowListener(new WindowAdapter()  {
            public void windowClosing(WindowEvent e)  {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println( sqle.getMessage() );
                }
            }
        } );

        // popunjavanje komponenti
        DecimalFormat f_sifra_interna               = new DecimalFormat ("###0");

        DecimalFormat f_sifpart                   = new DecimalFormat ("###0");
        
        // In a MaskFormatter each '*' accepts any character, so this mask takes exactly 20
        // characters and the f_nazpart mask below takes 40.
        MaskFormatter f_broj_ugovora        = new MaskFormatter("********************");
        MaskFormatter f_nazpart             = new MaskFormatter("****************************************");
        // Groups digits by three and always shows two decimals, so 1234567.5 is shown as
        // 1,234,567.50 in a locale with comma grouping and a dot for decimals.
        DecimalFormat f_ukupni_iznos             = new DecimalFormat(",###,###,##0.00");
        // Each date field gets its own SimpleDateFormat built from dateFormat, so changing that
        // setting changes how both dates are shown.
        SimpleDateFormat f_datpoc                   = new SimpleDateFormat(dateFormat);
        SimpleDateFormat f_datistek                   = new SimpleDateFormat(dateFormat);

        w_sifra_interna                      = new JFormattedTextField (f_sifra_interna);
        w_broj_ugovora                       = new JFormattedTextField (f_broj_ugovora);
        w_partner                            = new JFormattedTextField (f_sifpart);
        w_nazpart                            = new JFormattedTextField (f_nazpart);
        w_ukupni_iznos                       = new JFormattedTextField (f_ukupni_iznos);
        w_datum_poc                          = new JFormattedTextField (f_datpoc);
        w_datum_isteka                       = new JFormattedTextField (f_datistek);

        Cpartner                             = new Tpartner_Combo(w_partner, 15,p_poduzece);


        JLabel l_sifra_interna                 = new JLabel(Fun.Convert("Šifra"));
        JLabel l_broj_ugovora                  = new JLabel(Fun.Convert("Klasa ugovora"));
        JLabel l_sifpart                       = new JLabel(Fun.Convert("Partner"));
        JLabel l_ukupni_iznos                  = new JLabel(Fun.Convert("Ukupni iznos"));
        JLabel l_datum_poc                     = new JLabel(Fun.Convert("Datum početka"));
        JLabel l_datum_isteka                  = new JLabel(Fun.Convert("Datum isteka"));

        // setLabelFor links each label to its field, so focus and accessibility tools treat the
        // pair as one control.
        l_sifra_interna.setLabelFor(w_sifra_interna);
        l_broj_ugovora.setLabelFor(w_broj_ugovora);
        l_sifpart.setLabelFor(w_partner);
        l_ukupni_iznos.setLabelFor(w_ukupni_iznos);
        l_datum_poc.setLabelFor(w_datum_poc);
        l_datum_isteka.setLabelFor(w_datum_isteka);

        w_sifra_interna.setColumns(6);
        w_broj_ugovora.setColumns(9);
        w_partner.setColumns(6);
        w_nazpart.setColumns(20);
        w_ukupni_iznos.setColumns(9);

        // The key has to be parsed before procitajUgovor runs, because that query inserts
        // i_sifraInterna into its SQL; a non-numeric key throws NumberFormatException out of the
        // constructor.
        i_sifraInterna = Integer.parseInt(w_sifraUg);
        procitajUgovor();

        // The form is locked after loading, so a delete always acts on the record as it was read
        // and no edited value reaches the database.
        w_sifra_interna.setEditable(false);
        w_broj_ugovora.setEditable(false);
        w_partner.setEditable(false);
        w_nazpart.setEditable(false);
        w_ukupni_iznos.setEditable(false);
        w_datum_poc.setEditable(false);
        w_datum_isteka.setEditable(false);
    // kreiranje panela ****************************************************

    poruka1=new JLabel(" ");

    // poruka is the centred status line shared by the OK handler, ctrl_rate and upd_ugovor; red
    // marks a refusal or failure, and darker green marks success.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(
        SwingConstants.CENTER );
    poruka.setForeground( Color.red);


    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(520,20));

    JPanel p = new JPanel();

    // The mnemonics give Alt+O for OK and Alt+H for help.
    JButton wok=new ok_button();
    wok.setFocusPainted(false);
    wok.setBorderPainted(false);
    wok.setMnemonic(KeyEvent.VK_O);

    JButton whelp=new help_button();
    whelp.setFocusPainted(false);
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);

	p.add(wok);
	p.add(whelp,"Center");
	p.setPreferredSize(new Dimension(520,55));

	// akcija
	   wok.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	           		// The old message is cleared first; when ctrl_rate refuses, it has already
	           		// written its own reason to poruka, so the handler only returns.
	           		poruka.setText(" ");
	           		if(!ctrl_rate()){
	           			//poruka
	           			return;
	           		}
	           		else{
	           			//potvrda
	           			if (Fun.DaNeDialog(null,Fun.Convert("Želite li stvarno obrisati ugovor ?")))  {
		          			try {
		          				// upd_ugovor catches its own exceptions and returns false, so a
		          				// failed delete ends in the red text and the catch below only sees
		          				// errors thrown from elsewhere.
		          				if (upd_ugovor())  {
		          					poruka.setForeground (Color.green.darker() );
		          					poruka.setText(Fun.Convert("Podaci obrisani !"));
		          					// OK is disabled after a successful delete, so the same key
		          					// cannot be deleted a second time from this window.
		          					wok.setEnabled(false);
		          				}
		          				else{
		          					poruka.setForeground (Color.red );
		          					poruka.setText(Fun.Convert("Brisanje neuspje{no "));
		          				}
		          			}
		          			catch (Exception sqle) {  
		          				Fun.ErrDialog(null,sqle.getLocalizedMessage() );      
		          			} 
	           			}
	           			// This runs whenever ctrl_rate passes, whether the user confirmed,
	           			// declined or the delete failed; it is skipped only when ctrl_rate
	           			// refuses.
	           			parent.pomrefresh();//refresh u parent
	           		}
	            }

	        });

    //help btn
	     whelp.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent A) {

	              // The help file path is helpDirectory, a slash, then w_prghelp plus .pdf, for
	              // example helpDirectory/Uu01p01_3.pdf; failures from Fun.run are only printed.
	              String[] ppp =  {helpDirectory+"/"+w_prghelp+".pdf"};
	          
	              try {
		              Fun.run(ppp);
	              }
	              catch (Exception e) {
					  e.printStackTrace();
	              }
	          }
	        });


    // definiranje tekstualno zavisnog grid - a
    // --------------------------------------------------------------------------
    JPanel textControlsPane = new JPanel();

	 // Fields in the first column start 150 from the form's left edge and labels start at 40. The
	 // second column at 270 holds w_nazpart and the end-date label.
	 int x_koordinata = 150;
	 int x1_koordinata = 270;

    // Each name in these constraints must match the string passed to textControlsPane.add below.
    // Each row sits 15 below the previous label's bottom. The end date shares the start date's
    // row, with its field 25 right of its label. The status row sits 70 above the form bottom, and
    // the button panel sits 20 above it at full width.
    String[] constraints= {
            // position of labels  and edito***************************************************
            "l_sifra_interna.top=form.top+20",              "l_sifra_interna.left=form.left+40",
            "w_sifra_interna.top=l_sifra_interna.top",      "w_sifra_interna.left=form.left+"+x_koordinata,
            
            "l_broj_ugovora.top=l_sifra_interna.bottom+15",       "l_broj_ugovora.left=form.left+40",
            "w_broj_ugovora.top=l_broj_ugovora.top",       "w_broj_ugovora.left=form.left+"+x_koordinata,
            
            "l_ukupni_iznos.top=l_broj_ugovora.bottom+15",  "l_ukupni_iznos.left=form.left+40",
            "w_ukupni_iznos.top=l_ukupni_iznos.top",  "w_ukupni_iznos.left=form.left+"+x_koordinata,
            
            "l_sifpart.top=l_ukupni_iznos.bottom+15",       "l_sifpart.left=form.left+40",
            "w_partner.top=l_sifpart.top",      "w_partner.left=form.left+"+x_koordinata,
            "w_nazpart.top=l_sifpart.top",      "w_nazpart.left=form.left+"+x1_koordinata,
            
            "l_datum_poc.top=l_sifpart.bottom+15",      "l_datum_poc.left=form.left+40",
            "w_datum_poc.top=l_datum_poc.top",      "w_datum_poc.left=form.left+"+x_koordinata,

            "l_datum_isteka.top=l_datum_poc.top",      "l_datum_isteka.left=form.left+"+x1_koordinata,
            "w_datum_isteka.top=l_datum_isteka.top",      "w_datum_isteka.left=l_datum_isteka.right+25",

            "por.bottom=form.bottom-70",          "por.hcenter=form.hcenter",


            "p.bottom=form.bottom-20",              "p.left=form.left",
            "p.right=form.right",


        };

    // XmFormLayout places the components from the constraint strings, so changing a position means
    // editing the array above, not these calls.
    XmFormLayout  mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(520,500));

    // The first argument is the layout name used in the constraints; a misspelled name would leave
    // that component without the placement rules written for it.
    textControlsPane.add("l_sifra_interna",                     l_sifra_interna);
    textControlsPane.add("w_sifra_interna",                     w_sifra_interna);
    
    textControlsPane.add("l_broj_ugovora",                    l_broj_ugovora);
    textControlsPane.add("w_broj_ugovora",                  w_broj_ugovora);

    textControlsPane.add("l_ukupni_iznos",                 l_ukupni_iznos);
    textControlsPane.add("w_ukupni_iznos",                 w_ukupni_iznos);

    textControlsPane.add("l_sifpart",                       l_sifpart);
    textControlsPane.add("w_partner",                    w_partner);
    textControlsPane.add("w_nazpart",                    w_nazpart);


    textControlsPane.add("l_datum_poc",                 l_datum_poc);
    textControlsPane.add("w_datum_poc",                 w_datum_poc);

    textControlsPane.add("l_datum_isteka",              l_datum_isteka);
    textControlsPane.add("w_datum_isteka",              w_datum_isteka);

    textControlsPane.add("por",              por);
    textControlsPane.add("p",              p);


    setContentPane(textControlsPane);


    } //Uu01p01_3

    /**
     * ActionListener requires this method; both buttons have their own anonymous listeners, so
     * nothing is handled here.
     */
    public void actionPerformed(ActionEvent e)  {

    }


	//////////////////////////////////////////
	private boolean ctrl_rate ()  {

        // Returns true only when neither query finds a row. Both bind the trimmed key and
        // p_poduzece as strings, and the first hit writes a red reason to poruka and returns
        // false.
        try {
        	
        		String sql = " select poduzece    from trate_reg"+
        		             "  where sifug_reg  = ?"+
        		             "   and poduzece   = ?"+
        		             "   and poslano    = 0 ";

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifraUg.trim());
            stmt_read.setString(2, p_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            // A single unsent trate_reg row for this key is enough to block the delete.
            if (rs.next() ){
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Ne možete brisati ugovor. Prvo obrišite rate! "));
              	rs.close();
              	stmt_read.close();
               return false;
            }
        
        	 // Second check: any tufa row for this key and p_poduzece blocks the delete, whatever
        	 // its other columns hold.
        	 sql = " select  redbru,          godina     from  tufa " +
        		   "  where  sifug_reg  = ?"  +
        		   "    and  poduzece   = ?" ;

          // The first result set and statement are closed before stmt_read is reused for the
          // second query.
          rs.close();
          stmt_read.close();
          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_sifraUg.trim());
          stmt_read.setString(2, p_poduzece.trim());
          rs = stmt_read.executeQuery();
          if (rs.next() ){
          	poruka.setForeground(Color.red);
          	// The message names the first matching row as redbru/godina; for example, redbru 17
          	// and godina 5 are shown as 17/5.
          	poruka.setText(Fun.Convert("Ne možete brisati ugovor. Postoji ulazna faktura "+
          			                        Fun.myGetInt(rs,          "redbru" )  +"/"   +
        		                            Fun.myGetInt(rs,          "godina" )  +
          			                                         " kojoj je pridružen ovaj ugovor."));
            	rs.close();
            	stmt_read.close();
             return false;
          }

            
            rs.close();
            stmt_read.close();

          } 
        catch (Exception sqle) {   
        	// Any exception counts as a refusal, and poruka keeps the blank text the handler set,
        	// so the user sees no reason for it.
        	sqle.printStackTrace();
            System.out.println( sqle.getMessage());
            return false;
        }
        return true;
	}


	//////////////////////////////////////////
	private boolean upd_ugovor ()  {

        // Deletes by p_poduzece and the int key, then logs on the same connection. Returns true
        // only if both steps finish without an exception.
        try {

            PreparedStatement stmt = con.prepareStatement(
	               "delete from tug_registar"+
                   "         where  poduzece = ?"  +

	              " and sifug_reg = ?"
	            );
            stmt.setString(1, p_poduzece.trim());
            stmt.setInt(2, i_sifraInterna);
            // The handler overwrites this text after the call returns, with its own success text
            // on true or the red failure text on false.
            poruka     .setForeground (Color.green.darker() );
            poruka     .setText       ("Podaci obrisani");

 
	        // The number of deleted rows is not checked, so a key that matches no row still
	        // returns true.
	        stmt.executeUpdate();
	        stmt.close();

	        //Upiši log

	        Fun.progLog( con,          p_poduzece,          p_nivo,  p_skladiste,    p_trgovina,          p_godina,
    				          p_status,          p_operater,         "UU: BrisanjeUgovora",

	                         System.getProperty("user.name")+"@"+Fun.getIP()+"  je dodao brisao/la ugovor: "  +
	                         "  sifra_reg = "                            + w_sifra_interna.getText().trim()  +
	                         "  sifra ugovora = "                           + w_sifraUg.trim()
                        );

         } 
        catch (Exception sqle) {     
        	sqle.printStackTrace();
            System.out.println( sqle.getMessage());
            return false;
        }
        return true;
	}

	  
	//////////////////////////////////////////
	private void procitajUgovor () {

      // Fills the form from the first tug_registar row whose sifug_reg equals i_sifraInterna; the
      // int is inserted directly into the SQL text, not bound as a parameter.
      try {
        String sql = " select * from tug_registar" +
		              "  where sifug_reg = "      +  i_sifraInterna;

        Statement stmt_read  = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);


    	stmt_read  = con.createStatement();
        // Only the first row is read. If no row matches, the fields stay empty, and the partner
        // lookup below then gets empty text to parse.
        if (rs.next() )  {

              // Columns are read by name through the Fun helpers, and the results are handed to
              // the field formatters defined in the constructor.
              w_sifra_interna               .setValue( Fun.myGetInt(rs,       "sifug_reg"  ));
              w_broj_ugovora                .setValue( Fun.myGetString(rs,     "sifra_ugovora"      ) );
              w_partner                    .setValue( Fun.myGetInt(rs,       "sifpart"        ));
              w_ukupni_iznos                .setValue( Fun.myGetDouble(rs,         "ukupni_iznos"        ) );
              w_datum_poc                   .setValue( Fun.myGetDate(rs,         "datum_poc"  ));
              w_datum_isteka                .setValue( Fun.myGetDate(rs,         "datum_isteka"  ));
        }
        rs.close();
        stmt_read.close();


        // Looks up the partner name by p_poduzece and the partner number that procitajUgovor has
        // just shown in w_partner.
        sql = "select nazpart1 from tpartner where       poduzece = ?"   +
              " and  sifpart  = ?"  ;

        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, p_poduzece);
        // The ###0 format shows the number without grouping, so text like 1234 parses straight
        // back to an int. Empty text throws NumberFormatException, which the SQLException catch
        // below does not handle.
        stmt.setInt(2, Integer.parseInt(w_partner.getText().trim()));
        rs = stmt.executeQuery();

        rs = stmt            .executeQuery();
        // If there is no matching partner, w_nazpart shows a red placeholder text in place of a
        // name, and no exception is raised.
        if (rs.next() ){
          w_nazpart.setValue(        rs.getString("nazpart1") );
       }
       else{
     	 w_nazpart.setForeground(Color.RED);
     	 w_nazpart.setValue(new String(" Partner ne postoji !!"));
       }
       rs.close();
       stmt.close();

    } catch (SQLException e) {
    	// Only SQLException is caught here; any other exception passes up to the constructor.
    	e.printStackTrace();
        System.out.println(e.getMessage());
    }

	}

	/**
	 * The main method.
	 *
	 * @param args the arguments
	 * @param prnt the prnt
	 * @throws ParseException the parse exception
	 */
	public static void main (String[] args,Uu01p01 prnt) throws ParseException {

           // The extra Uu01p01 parameter means the JVM cannot use this as a program entry point;
           // callers pass the same eight-entry args array that the constructor expects.
           Uu01p01_3 m = new Uu01p01_3 (args,prnt);
           m.setVisible(true);
	}


}
