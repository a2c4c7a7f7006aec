/*
 * Shows a form for entering or editing one record of tbook, identified by the red_br value in a
 * parameter map that the opening window supplies. The constructor reads connection settings
 * through IniXml and opens a JDBC connection held in con. It then fills the fields from the tbook
 * row via GetCT when red_br is nonzero, or from the map's values when it is zero. The update
 * button copies the field texts back into that same map with SaveFields. For an existing record
 * only, it then writes tbook and tnalgla_vp in one transaction with UpdateCT before closing the
 * window. Closing the window closes con, so every database call must happen before that.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tprojekt_Combo;
import hr.obradex.util.Tstatus_Combo;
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
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * All setup happens in the constructor, which ends by making the window visible, so creating an
 * instance is enough to display it.
 */
public class Vp04p03_7 extends MyJFrame {

    /**
     * Base name of the help PDF that the help button opens from helpDirectory.
     */
    String w_prghelp = "Vp04p03_7";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /**
     * Connection settings read from IniXml options in the constructor; a missing dbDriver key
     * gives "N/A", which Class.forName cannot load, so con then stays null.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";

    /**
     * Shared by GetCT and UpdateCT, and closed by the window listener once the frame is disposed.
     */
    Connection con;
    /**
     * Owner for error dialogs raised inside listeners, where this would refer to the listener
     * instead of the frame.
     */
    Vp04p03_7 frame;
    Object parent;
    
    /**
     * Context values replaced from args, so the constructor needs at least seven args. Poduzece,
     * godina and skladiste form the key together with red_br in every query here.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
   	String p_skladiste = "0";
   	String p_trgovina = "0";
   	String p_godina = "0";
   	String p_status = "0";
    String p_operater = "";
    /**
     * red_br as text from the map; i_red_br is its integer form, and zero means the record is new
     * and is not written to the database by this class.
     */
    String p_red_br = "";
    
    JLabel poruka;
    JFormattedTextField w_red_br;
    JFormattedTextField w_datum_upisa;
    JFormattedTextField w_kratki_opis;
    JTextArea w_opis;
    JFormattedTextField w_prioritet;
    JFormattedTextField w_status;
    Tstatus_Combo Cstatus;
    JComboBox faktCombo;
    JFormattedTextField w_partner;
    Tpartner_Combo Cpartner;
    JFormattedTextField w_projekt;
    Tprojekt_Combo Cprojekt; 
    JFormattedTextField w_upisao;
    JFormattedTextField w_datum_rjeseno;
    /**
     * Map from the parent window holding the record's field values as strings under keys such as
     * red_br, datum_upisa and statusfakt; read on entry and rewritten by SaveFields.
     */
    HashMap ppar;
    int i_red_br;
	
	public Vp04p03_7(final String[] args, Object prnt) throws BMException
	{
	    super.setTitle("Unos CT");

		frame = this;    
		parent = prnt;
	    p_poduzece = args[0];
	    p_nivo = args[1];
	   	p_skladiste = args[2];
	   	p_trgovina = args[3];
	   	p_godina = args[4];
	   	p_status = args[5];
	    p_operater = args[6];
	    
    	// The parent must be a Vp04p03_1 or a Vp04p03_2; any other type fails the cast.
    	if(parent instanceof Vp04p03_1)
    		ppar = ((Vp04p03_1)parent).getParams();
    	else
    		ppar = ((Vp04p03_2)parent).getParams();
    	
    	// The map must contain red_br; a missing key throws here, before any window is built.
    	p_red_br =  ppar.get("red_br").toString();

        i_red_br = Fun.Str2Int(p_red_br);

    	try {
			// A failed options load is only printed; the lookups below still run, falling back to
			// their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    
	    // connect to database
        try
        {
    	   	  // Loads the driver class before asking DriverManager for a connection; any failure
    	   	  // is only printed and leaves con null, so later queries fail.
    	   	  String databaseDriverName = dbDriver;
    		  Class.forName(databaseDriverName).newInstance();
    		  con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);

        } catch( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
        }
	    
        // Runs on windowClosed, which dispose() in the exit button triggers; errors from closing
        // the connection are ignored.
        addWindowListener(new WindowAdapter() {	    			
			public void windowClosed(WindowEvent e) {
    			try { con.close(); } 
				catch (Exception e1) {}
			}
		} 
		);


        // No grouping separator in these patterns, so numbers display as plain digits, e.g. 1234
        // rather than 1,234.
        DecimalFormat f_red_br = new DecimalFormat( "######0" );
        MaskFormatter f_datum_upisa = null;
        MaskFormatter f_kratki_opis = null;
        try {
        	// Fixed-width mask for the resolution date; the next steps limit it to digits and
        	// space, so an empty date shows as spaces around the slashes.
        	f_datum_upisa = new MaskFormatter( "**/**/****" );
        	f_kratki_opis = new MaskFormatter("**************************************************");
        }
        catch (ParseException e1) {
        	e1.printStackTrace();
        }
        f_datum_upisa.setValidCharacters(" 0123456789");
        DecimalFormat f_prioritet = new DecimalFormat( "#0" );
        DecimalFormat f_status = new DecimalFormat( "#0" );
        DecimalFormat f_projekt = new DecimalFormat( "###0" );
        DecimalFormat f_partner = new DecimalFormat( "#####0" );



        w_red_br = new JFormattedTextField( f_red_br );
        // The entry date uses the configured dateFormat, while the resolution date below uses the
        // fixed mask.
        w_datum_upisa = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
        w_kratki_opis = new JFormattedTextField( f_kratki_opis );
        w_opis = new JTextArea( null, 7, 60);
        w_opis.setLineWrap(true);
        w_opis.setWrapStyleWord(true);
        JScrollPane jsp = new JScrollPane(w_opis); 
        w_prioritet = new JFormattedTextField( f_prioritet );
        w_status = new JFormattedTextField( f_status );
        Cstatus = new Tstatus_Combo(w_status,15,p_poduzece);
    	// Item order matters: index 0 is "Da" and index 1 is "Ne". statusfakt stores that index,
    	// and GetCT, SaveFields and UpdateCT all rely on it; for example, statusfakt 1 selects
    	// "Ne".
    	faktCombo = new JComboBox();
    	faktCombo.addItem("Da");
    	faktCombo.addItem("Ne");
    	faktCombo.setEditable(false);

        w_partner = new JFormattedTextField( f_partner );
        Cpartner = new Tpartner_Combo(w_partner,15,p_poduzece);
        w_projekt = new JFormattedTextField( f_projekt );
        Cprojekt = new Tprojekt_Combo(w_projekt,15,p_poduzece);
        w_upisao = new JFormattedTextField();
        w_datum_rjeseno = new JFormattedTextField( f_datum_upisa );
    	 // Existing record: load it from tbook. New record (red_br 0): take every value from the
    	 // map, so the map must then hold all ten keys read below.
    	 if(i_red_br != 0) 
    	 {
         	GetCT();
         }
    	 else
    	 {
    		w_red_br.setValue(new Integer(0));
    		w_datum_upisa.setValue(Fun.Str2Date(ppar.get("datum_upisa").toString(), dateFormat));
          	w_kratki_opis.setValue(new String(ppar.get("kratki_opis").toString()));
          	w_opis.setText(new String(ppar.get("opis").toString()));
          	w_prioritet.setValue(new Integer(Fun.Str2Int(ppar.get("prioritet").toString())));
          	w_status.setValue(new Integer(Fun.Str2Int(ppar.get("statusct").toString())));
    		faktCombo.setSelectedIndex(Fun.Str2Int(ppar.get("statusfakt").toString()));
    		w_partner.setValue(new Integer(Fun.Str2Int(ppar.get("partner").toString())));
          	w_projekt.setValue(new Integer(Fun.Str2Int(ppar.get("projekt").toString())));
          	w_upisao.setValue(new String(ppar.get("upisao").toString()));
          	w_datum_rjeseno.setValue(new String(ppar.get("datum_rjeseno").toString()));

         }

        // Record number, entry date, partner and author are display-only; disabling the partner
        // combo's first child component stops a partner being picked there too.
        w_red_br.setEditable(false);
        w_datum_upisa.setEditable(false);
        w_partner.setEditable(false);
        w_upisao.setEditable(false);
        w_red_br.setEnabled(false);
        w_datum_upisa.setEnabled(false);
        w_partner.setEnabled(false);
        w_upisao.setEnabled(false);
        Cpartner.getComponent(0).setEnabled(false);

        JLabel l_red_br = new JLabel( "Redni broj" );
        JLabel l_datum_upisa = new JLabel( "Datum upisa" );
        JLabel l_kratki_opis = new JLabel( "Kratki opis" );
        JLabel l_opis = new JLabel( "Opis" );
        JLabel l_prioritet = new JLabel( "Prioritet" );
        JLabel l_status = new JLabel( "Status" );
        JLabel l_fakturirati = new JLabel( "Fakturirati" );
        JLabel l_partner = new JLabel( "Partner" );
        JLabel l_projekt = new JLabel( "Projekt" );
        JLabel l_upisao = new JLabel( "Upisao" );
        JLabel l_datum_rjeseno = new JLabel( "Rješeno dana" );
        l_red_br.setLabelFor( w_red_br );
        l_datum_upisa.setLabelFor( w_datum_upisa );
        l_kratki_opis.setLabelFor( w_kratki_opis );
        l_opis.setLabelFor( w_opis );
        l_prioritet.setLabelFor( w_prioritet );
        l_status.setLabelFor( w_status );
        l_fakturirati.setLabelFor( faktCombo );
        l_partner.setLabelFor( w_partner );
        l_projekt.setLabelFor( w_projekt );
        l_upisao.setLabelFor( w_upisao );
        l_datum_rjeseno.setLabelFor( w_datum_rjeseno );

        w_red_br.setToolTipText( "Redni broj" );
        w_datum_upisa.setToolTipText( "Datum upisa" );
        w_kratki_opis.setToolTipText( "Kratki opis" );
        w_opis.setToolTipText( "Opis" );
        w_prioritet.setToolTipText( "Prioritet: 0 - veliki, 99 - mali" );
        w_status.setToolTipText( "Status radnog naloga" );
        w_partner.setToolTipText( "Šifra partnera" );
        w_projekt.setToolTipText( "Šifra projekta" );
        w_upisao.setToolTipText( "Upisao" );
        w_datum_rjeseno.setToolTipText( "Rješeno dana" );

        w_red_br.setColumns( 6 );
        w_datum_upisa.setColumns( 6 );
        w_kratki_opis.setColumns( 20 );
        w_prioritet.setColumns( 2 );
        w_status.setColumns( 2 );
        w_partner.setColumns( 6 );
        w_projekt.setColumns( 4 );
        w_upisao.setColumns( 10 );
        w_datum_rjeseno.setColumns( 6 );

		// Message line, blanked when saving starts; the padding spaces give it a starting width.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
       	poruka.setForeground(Color.green.darker());
    	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	   	JPanel por = new JPanel();
	   	por.setLayout(new GridLayout());		
	   	por.add(poruka);
	   	por.setPreferredSize(new Dimension(490, 20));
		

        JButton wspremi = new JButton(Fun.Convert("Ažuriraj"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wspremi.setMnemonic(KeyEvent.VK_T);


        JPanel textControlsPane = new JPanel();
        String[] constraints = new String[] {
            "l_red_br.top=form.top+20",
            "l_red_br.left=form.left+20",
            "w_red_br.vcenter=l_red_br.vcenter",
            "w_red_br.left=l_datum_rjeseno.right+8",
            "l_datum_upisa.top=l_red_br.bottom+12",
            "l_datum_upisa.left=l_red_br.left",
            "w_datum_upisa.vcenter=l_datum_upisa.vcenter",
            "w_datum_upisa.left=w_red_br.left",
            "l_kratki_opis.top=l_datum_upisa.bottom+12",
            "l_kratki_opis.left=l_red_br.left",
            "w_kratki_opis.vcenter=l_kratki_opis.vcenter",
            "w_kratki_opis.left=w_red_br.left",
            "w_kratki_opis.right=form.right-20",
            "l_opis.top=l_kratki_opis.bottom+12",
            "l_opis.left=l_red_br.left",
            "jsp.top=l_opis.top",
            "jsp.left=w_red_br.left",
            "jsp.right=form.right-20",
            "l_prioritet.top=jsp.bottom+12",
            "l_prioritet.left=l_red_br.left",
            "w_prioritet.vcenter=l_prioritet.vcenter",
            "w_prioritet.left=w_red_br.left",
            "l_status.top=l_prioritet.bottom+12",
            "l_status.left=l_red_br.left",
            "w_status.vcenter=l_status.vcenter",
      	    "w_status.left=w_red_br.left",
      	    "Cstatus.vcenter=l_status.vcenter",
      	    "Cstatus.left=w_status.right+10",
      	    "Cstatus.right=form.hcenter",
            "l_fakturirati.top=l_status.bottom+12",
            "l_fakturirati.left=l_red_br.left",
            "faktCombo.vcenter=l_fakturirati.vcenter",
        	"faktCombo.left=w_red_br.left",
            "l_partner.top=l_fakturirati.bottom+12",
            "l_partner.left=l_red_br.left",
            "w_partner.vcenter=l_partner.vcenter",
            "w_partner.left=w_red_br.left",
            "Cpartner.vcenter=l_partner.vcenter",
            "Cpartner.left=w_partner.right+10",
            "Cpartner.right=form.right-20",
            "l_projekt.top=l_partner.bottom+12",
            "l_projekt.left=l_red_br.left",
            "w_projekt.vcenter=l_projekt.vcenter",
            "w_projekt.left=w_red_br.left",
            "Cprojekt.vcenter=l_projekt.vcenter",
            "Cprojekt.left=w_projekt.right+8",
            "Cprojekt.right=form.right-20",
            "l_datum_rjeseno.top=l_projekt.bottom+12",
            "l_datum_rjeseno.left=l_red_br.left",
            "w_datum_rjeseno.vcenter=l_datum_rjeseno.vcenter",
            "w_datum_rjeseno.left=l_datum_rjeseno.right+8",
            "l_upisao.vcenter=l_datum_rjeseno.vcenter",
            "l_upisao.left=form.hcenter",
            "w_upisao.vcenter=l_upisao.vcenter",
            "w_upisao.left=l_upisao.right+8",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",
            "wspremi.bottom=wizlaz.bottom",
            "wspremi.top=wizlaz.top",
            "wspremi.right=wizlaz.left-4",
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4",
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_red_br",l_red_br);
       	textControlsPane.add("l_datum_upisa",l_datum_upisa);
        textControlsPane.add("l_kratki_opis",l_kratki_opis);
        textControlsPane.add("l_opis",l_opis);
        textControlsPane.add("l_prioritet",l_prioritet);
        textControlsPane.add("l_status",l_status);
        textControlsPane.add("l_fakturirati",l_fakturirati);
        textControlsPane.add("l_partner",l_partner);
        textControlsPane.add("l_projekt",l_projekt);
        textControlsPane.add("l_upisao",l_upisao);
        textControlsPane.add("l_datum_rjeseno",l_datum_rjeseno);
        textControlsPane.add("w_red_br",w_red_br);
        textControlsPane.add("w_datum_upisa",w_datum_upisa);
        textControlsPane.add("w_kratki_opis",w_kratki_opis);
        textControlsPane.add("jsp",jsp);
        textControlsPane.add("w_prioritet",w_prioritet);
        textControlsPane.add("w_status",w_status);
        textControlsPane.add("w_partner",w_partner);
        textControlsPane.add("w_projekt",w_projekt);
        textControlsPane.add("w_upisao",w_upisao);
        textControlsPane.add("w_datum_rjeseno",w_datum_rjeseno);   
        textControlsPane.add("Cstatus", Cstatus);
        textControlsPane.add("faktCombo", faktCombo);
        textControlsPane.add("Cpartner", Cpartner);
        textControlsPane.add("Cprojekt", Cprojekt);
        textControlsPane.add("por",por);
        textControlsPane.add("wspremi",wspremi);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);

		// Save flow: copy the fields into the map, write to the database only for an existing
		// record, then close.
		wspremi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{  
                try {
                	poruka.setText(Fun.Convert(" "));
                	SaveFields();


                	// A new record (i_red_br 0) is only stored in the map; no insert happens here.
                	if (i_red_br != 0) {
                		UpdateCT();
                	}

                	// Closing is queued instead of done directly, so it runs after this handler
                	// returns; an exception above skips it and keeps the form open with the error
                	// shown.
                	SwingUtilities.invokeLater(new Runnable()
                	{
                		public void run()
                		{
                  			wizlaz.doClick();
                		}
                	}
                	);

        		}  catch (BMException ep) {
        			// Carries the database message that UpdateCT wrapped.
        			Fun.ErrDialog(frame,ep.getMessage());
        		} catch (Exception ex) {
        			ex.printStackTrace();
			    }
			}
        }
		);

        wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{  
      			// Disposing fires windowClosed, which closes the connection.
      			setVisible(false);
        		dispose();
        	}
        }
		);

        whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

              	// Example: helpDirectory "/docs" gives "/docs/Vp04p03_7.pdf"; with the option
              	// missing it becomes "N/A/Vp04p03_7.pdf".
              	String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
            	try
            	{
            		Fun.run(ppp);
            	}
            	catch (Exception e) {
            		e.printStackTrace();
            	}
        	}
        }
		);

	  	// Fixed 680 by 500 size, centred on screen, then shown.
	  	setContentPane(textControlsPane);
		this.setSize(680,500);
    	Fun.center(this);
       	this.setVisible(true);
	}
 
	/**
	 * Copies every form value into the shared map as text: numbers trimmed, dates and descriptions
	 * as typed, and the invoicing choice as its combo index (0 for Da, 1 for Ne). red_br itself is
	 * not written back.
	 */
	private void SaveFields()
    {
		ppar.put("datum_upisa", w_datum_upisa.getText());
		ppar.put("kratki_opis", w_kratki_opis.getText());
		ppar.put("opis", w_opis.getText());
		ppar.put("prioritet", w_prioritet.getText().trim());
		ppar.put("statusct", w_status.getText().trim());
		ppar.put("statusfakt", String.valueOf(faktCombo.getSelectedIndex()));
		ppar.put("partner", w_partner.getText().trim());
		ppar.put("projekt", w_projekt.getText().trim());
		ppar.put("upisao", w_upisao.getText().trim());
		ppar.put("datum_rjeseno", w_datum_rjeseno.getText());
     }

	/**
	 * Reads the row matching company, year, warehouse and red_br and fills the fields; with no
	 * matching row the fields keep their empty values. Any failure becomes a BMException, which
	 * the constructor passes on.
	 */
	private void GetCT() throws BMException {
		try
        {
			String sql = "select * from tbook "
	        + " where poduzece = ?"
	        + "   and godizd   = ?"
	        + "   and sifskla  = ?"
	        + "   and red_br   = ?";
	        
 	        PreparedStatement stmt_read = con.prepareStatement( sql );
 	        stmt_read.setString(1, p_poduzece);
 	        stmt_read.setString(2, p_godina);
 	        stmt_read.setString(3, p_skladiste);
 	        stmt_read.setInt(4, i_red_br);
		    ResultSet rs = stmt_read.executeQuery();
		    
	     	if( rs.next() )
	     	{
	     		w_red_br.setValue(new Integer(i_red_br));
	         	w_kratki_opis.setValue(new String(Fun.myGetString(rs,"kratki_opis")));
	         	w_opis.setText(new String(Fun.myGetString(rs,"opis")));
                w_prioritet.setValue(new Integer(Fun.myGetInt(rs,"prioritet")));
                w_status.setValue(new Integer(Fun.myGetInt(rs,"statusct")));
                faktCombo.setSelectedIndex(Fun.myGetInt(rs,"statusfakt"));
                w_partner.setValue(new Integer(Fun.myGetInt(rs,"partner")));
                w_projekt.setValue(new Integer(Fun.myGetInt(rs,"projekt")));
	         	w_upisao.setValue(new String(Fun.myGetString(rs,"upisao")));
	         	// A null resolution date shows as an empty field; otherwise it is formatted with
	         	// dateFormat.
	         	Date drj = Fun.myGetDate(rs,"datum_rjeseno");
	         	if (drj == null)
	         		w_datum_rjeseno.setValue(new String(""));
	         	else
	         		w_datum_rjeseno.setValue(new String(Fun.FormatDate(drj, dateFormat)));
	         	// The entry date comes from the map, not from the row, so the map must hold
	         	// datum_upisa even for an existing record.
	         	w_datum_upisa.setValue(Fun.Str2Date(ppar.get("datum_upisa").toString(), dateFormat));
	     		
	     	
	     	}
	     	rs.close();
	     	stmt_read.close();
        } catch( Exception sqle ) {
          System.out.println( sqle.getMessage() );
          sqle.printStackTrace();
          throw new BMException(sqle.getMessage());
        }
	}
 	
	/**
	 * Writes the form to tbook and the invoicing flag to tnalgla_vp as one transaction: autocommit
	 * is turned off, both updates run, then commit. On any failure it rolls back, restores
	 * autocommit and rethrows as BMException, so neither table keeps a partial change.
	 */
	private void UpdateCT() throws BMException
    {
	   	try {
	   		String statusf = "";
	   		int istatusf = 0;

		   	con.setAutoCommit(false);
	   		
		   	String sql = "update tbook set "
			           +						   "  datum_upisa = ?, "
			           +                           "  kratki_opis = ?, "
			           +                           "  opis        = ?, "
			           +                           "  prioritet   = ?, "
			           +                           "  status      = ?, "
			           +                           "  partner     = ?, "
			           +                           "  projekt     = ?, "
			           +                           "  datum_rjeseno = ?, "
			           +                           "  fakturirati = ?, "
			           +                           "  statusct    = ?, "
                       +                           "  statusfakt  = ? "
                       + "  where poduzece = ?"
                       + "   and godizd   = ?"
                       + "   and sifskla  = ?"
                       + "   and red_br   = ?";
            PreparedStatement stmt = con.prepareStatement( sql );
           	// The entry date is parsed back from the field text with dateFormat.
           	stmt.setDate(1, new java.sql.Date(Fun.Str2Date(w_datum_upisa.getText(),dateFormat).getTime()));
	        Fun.safeSetString(stmt,2, w_kratki_opis.getText().trim(), 50);

            Fun.safeSetString(stmt,3, w_opis.getText().trim(), 2048);
           	stmt.setInt(4, Fun.Str2Int(w_prioritet.getText().trim()));
            // status takes the status combo's text, while statusct further down takes the numeric
            // code from w_status.
            Fun.safeSetString(stmt,5, Cstatus.getText().trim(), 15);
           	stmt.setInt(6, Fun.Str2Int(w_partner.getText().trim()));
           	stmt.setInt(7, Fun.Str2Int(w_projekt.getText().trim()));
           	// When parsing gives null, column 8 is set to SQL NULL instead of a date.
           	Date drjes = Fun.Str2Date(w_datum_rjeseno.getText(),dateFormat);
           	if (drjes != null) {
           		stmt.setDate(8, new java.sql.Date(drjes.getTime()));
           	} else
           		stmt.setNull(8, Types.DATE);
           	// Derives both forms of the invoicing choice: fakturirati gets the text, while
           	// statusfakt and later autom get 0 for "Da" and 1 otherwise. Example: selecting "Ne"
           	// stores "Ne", 1 and 1.
           	statusf = faktCombo.getSelectedItem().toString().trim();
            istatusf = (statusf.compareTo("Da") == 0) ? 0 : 1;
            Fun.safeSetString(stmt,9, statusf, 10);
            stmt.setInt(10, Fun.Str2Int(w_status.getText().trim()));
            stmt.setInt(11, istatusf);
            stmt.setString(12, p_poduzece);
            stmt.setString(13, p_godina);
            stmt.setString(14, p_skladiste);
            stmt.setInt(15, i_red_br);
           	stmt.executeUpdate();
           	stmt.close();

		   	// The same flag goes to tnalgla_vp, matched on brojizd equal to red_br with the same
		   	// company, year and warehouse.
		   	sql = "update tnalgla_vp set "
                + "   autom = ? "
                + "  where poduzece = ?"
                + "   and godizd   = ?"
                + "   and sifskla  = ?"
                + "   and brojizd  = ?"; 
            stmt = con.prepareStatement( sql);
			stmt.setInt(1, istatusf);
			stmt.setString(2, p_poduzece);
			stmt.setString(3, p_godina);
			stmt.setString(4, p_skladiste);
			stmt.setInt(5, i_red_br);
			System.out.println(stmt.toString());
			stmt.executeUpdate();
		   	stmt.close();
			// Autocommit is restored after commit here and after rollback in the catch, so the
			// shared connection returns to autocommit either way.
			con.commit();
		  	try { con.setAutoCommit(true); } catch (Exception e) {}

        } catch( Exception sqle ) {
			try { con.rollback(); } catch (Exception e) {}
          	try { con.setAutoCommit(true); } catch (Exception e) {}
        	System.out.println( "rollback" );
        	System.out.println( sqle.getMessage() );
        	sqle.printStackTrace();
        	throw new BMException(sqle.getMessage());
        }
	}

    /**
     * Starts the form from command-line args with no parent window; a BMException during setup is
     * printed and shown in an error dialog.
     */
    public static void main(final String args[]) 
    {
		Vp04p03_7 m = null;
		try {
    	    m = new Vp04p03_7(args, null);
			m.show();
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getMessage());
		}
	 }
}
