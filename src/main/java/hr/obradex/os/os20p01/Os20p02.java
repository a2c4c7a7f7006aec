/*
 * Builds a Swing window for choosing a range of fixed-asset codes, a sort order and a status
 * filter, then hands those choices to Os20p02_1. The constructor reads settings through IniXml,
 * opens a JDBC connection, lays out the fields, combos and radio buttons with XmFormLayout, and
 * wires the Ok and help buttons. main creates an instance that is never shown and calls its
 * main_1. main_1 reloads the settings, replaces that instance's connection and builds a second
 * instance as the visible window. Pressing Ok packs the seven start-up arguments and the
 * selections into a twelve-slot array for Os20p02_1.main.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tosa_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Prikaz Osnovnih sredstava, sortiranje po šifri ili nazivu
 * <p>Title: program: Os20p02</p>
 */

public class Os20p02 extends MyJFrame implements ActionListener {

    /**
     * The help button opens helpDirectory, a slash, this value and .pdf.
     */
    public String   w_prghelp           = "Os20p02";      // ime programa za on-line help
    public String   helpDirectory       = "";             // Directory for on-line help
    public String   databaseDirectory   = "";             // Directory for database
    /**
     * Set only in main_1, as pdfDirectory followed directly by naziv_liste and .pdf.
     */
    public String   sNameOfPdf          = "";
    public String   acrobatpath         = "";
    public String   pdfDirectory        = "";
    public String   dbDriver            = "";
    public String   dbUrl               = "";
    public String   dbUser              = "";
    public String   dbPassword          = "";
    /**
     * Opened in the constructor and again in main_1; stays null if the driver or connection step
     * fails, since both failures are only printed.
     */
    public Connection con;
    public String   naziv_liste         = "Lista OS_a";
    /**
     * Assigned only by main_1, to the visible window; inside that window's own instance this field
     * is never set.
     */
    public JFrame   frame;

    /**
     * Start-up context copied from args[0] to args[5], with the operator from args[6], and passed
     * on in slots 0 to 6 of the Ok array.
     */
    public String p_poduzece  = "0";
    public String p_nivo      = "0";
    public String p_skladiste = "0";
    public String p_trgovina  = "0";
    public String p_godina    = "0";
    public String p_status    = "0";
    public String p_operater	= "";  

    public String w_filter    = "";
    public String werrmsg     = "";
    protected JLabel  poruka   = new JLabel(" ");
    // sifra Os_a
    public Tosa_Combo Cosa;
    public Tosa_Combo Cosado;
    
    /**
     * button1 and button2 form one group that sets the sort slot; button3 to button5 form another
     * that sets the status slot.
     */
    private JRadioButton button1;
    private JRadioButton button2;
    private JRadioButton button3;
    private JRadioButton button4;
    private JRadioButton button5;
  
    private JFormattedTextField w_sifosaod;  // sifra Osnovnog sredstva
    private JFormattedTextField w_sifosado;

	// Metoda: constructor
    public Os20p02(String[] args) {
        super.setTitle("Lista OS_a ");
        // args needs at least seven elements; a shorter array throws
        // ArrayIndexOutOfBoundsException here, before any component exists.
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

        // A failure to load the settings is only printed and construction continues.
        try {
            IniXml.IniXml();
        }
      catch(Exception ep) {
    	      ep.printStackTrace();
      }


        // Each key missing from the settings yields "N/A", so a missing helpDirectory makes the
        // help path "N/A/Os20p02.pdf".
        helpDirectory            = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory        = IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
        this.dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
        this.dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
        this.dbUser              = IniXml.opcije.get("dbUser", "N/A");
        this.dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

        try {
          /*
             Registriraj drajver za bazu
           */
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager before
            // getConnection resolves the URL.
            Class.forName(databaseDriverName).newInstance(); 
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
        }   catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // *************
        DecimalFormat f_sifosa = new DecimalFormat("#########");
        w_sifosaod   = new JFormattedTextField(f_sifosa);
        w_sifosado   = new JFormattedTextField(f_sifosa);

        Cosa         = new Tosa_Combo(w_sifosaod, 15, p_poduzece);
        Cosado       = new Tosa_Combo(w_sifosado, 15, p_poduzece);
        
        // The default range runs from 1 to 999999999, so an untouched form covers every code of up
        // to nine digits.
        w_sifosaod.setValue(new Integer(1));
        w_sifosado.setValue(new Integer(999999999));

    		//Create the radio buttons.
    		button1 = new JRadioButton("Šifri", true);
    		// Sorting by code (Šifri) is selected at start, so par[7] is "1" unless the user picks
    		// Nazivu.
    		button2 = new JRadioButton("Nazivu", false);
    		
		    button3 = new JRadioButton("Sva", false);
		    // Aktivna is the initial status choice, so par[10] defaults to "2".
		    button4 = new JRadioButton("Aktivna", true);
		    button5 = new JRadioButton("Prodana/rashod.", false);
		        
        JLabel  w_sifosaodLabel    = new JLabel("Od OSA");
        JLabel  w_sifosadoLabel    = new JLabel("Do OSA");

        w_sifosaodLabel.setLabelFor(w_sifosaod);
        w_sifosadoLabel.setLabelFor(w_sifosado);

        //Group the radio buttons.
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);

        ButtonGroup group1 = new ButtonGroup();
        group1.add(button3);
        group1.add(button4);
        group1.add(button5);

        // datum  
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
 
        w_sifosaod.setToolTipText(Fun.Convert("/u0160ifra OSA od "));
        w_sifosado.setToolTipText(Fun.Convert("/u0160ifra OSA do "));
    
        w_sifosaod.setColumns(6);
        w_sifosado.setColumns(6);
      
        JPanel textControlsPane = new JPanel();
      	JButton wok = new JButton("Ok");
  	    JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomoć");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
 
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590,20));

        // Each constraint ties a top, bottom, left, right or horizontal centre of a named
        // component to the form or to another component plus an offset; the names must match those
        // used in the add calls below.
        String[] constraints = {
  			/*  1 */ "w_sifosaodLabel.top=form.top+40",
  			/*  2 */ "w_sifosaodLabel.left=form.left+20",
  			/*  3 */ "w_sifosaod.top=w_sifosaodLabel.top",
  			/*  4 */ "w_sifosaod.left=w_sifosaodLabel.right+25",
        /*  5 */ "Cosa.top=form.top+40",
        /*  6 */ "Cosa.left=w_sifosaod.right+10",
        /*  7 */ "w_sifosadoLabel.top=w_sifosaodLabel.bottom+16",
  			/*  8 */ "w_sifosadoLabel.left=form.left+20",
  			/*  9 */ "w_sifosado.top=w_sifosadoLabel.top",
  			/* 10 */ "w_sifosado.left=w_sifosadoLabel.right+25",
  			/* 11 */ "Cosado.top=w_sifosaodLabel.bottom+16",
  			/* 12 */ "Cosado.left=w_sifosado.right+10",
        /* 13 */ "button1.top=w_sifosadoLabel.bottom+16",
        /* 14 */ "button1.hcenter=form.hcenter-30",
        /* 15 */ "button2.top=button1.top",
        /* 16 */ "button2.left=button1.right+33",
        /* 17 */ "button3.top=button1.bottom+16",
        /* 18 */ "button3.hcenter=form.hcenter-135",
        /* 19 */ "button4.top=button3.top",
        /* 20 */ "button4.left=button3.right+45",
        /* 21 */ "button5.top=button3.top",
        /* 22 */ "button5.left=button4.right+35",
        /* 23 */ "por.bottom=wcancel.top-4",
        /* 24 */ "por.hcenter=form.hcenter",
        /* 25 */ "wok.bottom=form.bottom-8",
        /* 26 */ "wok.right=form.hcenter-20",
        /* 27 */ "wcancel.bottom=wok.bottom",
        /* 28 */ "wcancel.top=wok.top",
        /* 29 */ "wcancel.left=wok.right+4",
        /* 30 */ "whelp.bottom=wcancel.bottom",
        /* 31 */ "whelp.top=wcancel.top",
        /* 32 */ "whelp.left=wcancel.right+4",
        };

        // For example, wok's right edge sits 20 pixels left of the form centre, and wcancel and
        // whelp follow it 4 pixels apart on the same top and bottom.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

        textControlsPane.setPreferredSize(new Dimension(300,300));
        // por is an empty panel that only reserves a 590 by 20 strip just above the buttons.
        textControlsPane.add("w_sifosaodLabel", w_sifosaodLabel);
        textControlsPane.add("w_sifosaod", w_sifosaod);
        textControlsPane.add("Cosa", Cosa);
        textControlsPane.add("w_sifosadoLabel", w_sifosadoLabel);
        textControlsPane.add("w_sifosado", w_sifosado);
        textControlsPane.add("Cosado", Cosado);
        textControlsPane.add("button1", button1);
        textControlsPane.add("button2", button2);
        textControlsPane.add("button3", button3);
        textControlsPane.add("button4", button4);
        textControlsPane.add("button5", button5);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
 
        setContentPane(textControlsPane);

        // Obrada wok
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                // Slots: 0 to 5 context, 6 operator, 7 sort, 8 and 9 the code range as typed, 10
                // status; slot 11 stays empty.
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", ""};  

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // This value is replaced by p_operater inside the try block, so Os20p02_1 receives
                // the operator in slot 6.
                par[6] = "Os20p02_1";
  
    			try {
    				par[6] = p_operater;
    		        // Sort slot: "1" for code, "2" for name. Each group starts with one button
    		        // selected and ButtonGroup keeps at most one selected, so exactly one
    		        // assignment runs.
    		        if (Os20p02.this.button1.isSelected()) par[7] = "1";
    		        if (Os20p02.this.button2.isSelected()) par[7] = "2";
                    // getText returns the formatted text, so an untouched form sends "1" and
                    // "999999999".
                    par[ 8] = w_sifosaod.getText();
                  	par[ 9] = w_sifosado.getText();
        		        // Status slot: "1", "2" and "3" for the Sva, Aktivna and Prodana/rashod.
        		        // buttons in that order.
        		        if (button3.isSelected()) par[10] = "1";
     		          if (button4.isSelected()) par[10] = "2";
    		          if (button5.isSelected()) par[10] = "3";
				            // The finished array goes to Os20p02_1.main; a BMException from it is
				            // shown in an error dialog, any other exception is only printed.
				            Os20p02_1   myprg = new Os20p02_1();
			         	  myprg.main(par); 
                  // Clears the message label after a hand-off that threw nothing.
                  poruka.setForeground(Color.red);
                  poruka.setText(""); 
    			} catch (BMException ep) {
                      Fun.ErrDialog(frame, ep.getMessage());
            	} catch(Exception ep) {
 				   	      ep.printStackTrace();
				  }
			}
		});
		
        // Obrada Cancel
			  wcancel.addActionListener(new ActionListener() {
			 	    public void actionPerformed(ActionEvent e) {
			    } 
			});
	
			// Obrada whelp
	    whelp.addActionListener(new ActionListener() {
			 	public void actionPerformed(ActionEvent event) {
			        // The one-element array is what Fun.run receives; any failure to open the file
			        // is only printed.
			        String[] ppp = {helpDirectory+"/" + w_prghelp +".pdf"};
 		          try {
                      Fun.run(ppp); 
       		        } catch(Exception e) {
                      e.printStackTrace();
             	    }
		        }
	    });
 
    }

    // ********************************************************************
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Repeats the constructor's argument and settings reads on this instance, then builds and
     * shows a separate Os20p02 as the working window.
     */
    public void main_1(String[] args) {

        // Pokupi parametre koje je poslo izvrsno prgram

        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

        try {
            IniXml.IniXml();
        }
      catch(Exception ep) {
    	      ep.printStackTrace();
      }

        helpDirectory            = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory        = IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
        this.dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
        this.dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
        this.dbUser              = IniXml.opcije.get("dbUser", "N/A");
        this.dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

       // No separator is inserted, so pdfDirectory must end with one; a value of pdf/ gives
       // pdf/Lista OS_a.pdf.
       sNameOfPdf            = pdfDirectory+naziv_liste+".pdf";

        try {
          /*
             Registriraj drajver za bazu
           */
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance(); 
            // The connection opened by this instance's constructor is closed before being
            // replaced, so only the new one remains for the close handler.
            if (con != null) con.close();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
       } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
   
               // The new window's constructor reads args again and opens its own connection, so
               // two connections are live while it is shown.
               frame = new Os20p02(args);              // kreiranje klase sa window komponentama
        
        // This instance is never shown, so the visible window's closing event is the only place
        // its connection gets closed.
        frame.addWindowListener(new WindowAdapter() {
                  public void windowClosing(WindowEvent e) {
                     try {
                      // This closes the connection of the displayed window's constructor and the
                      // one opened by main_1. If a connection failed to open, it is null, and the
                      // resulting exception is caught and printed below.
                      Connection fc = ((Os20p02) frame).con;
                      if (fc != null) fc.close();
                      con.close();
               } catch (Exception sqle) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                     }
               }
            });
        // The explicit 500 by 280 size is what the frame uses; the content pane's 300 by 300
        // preferred size does not set it.
        frame.setSize(500, 280);                    // Window: sirina i visina
        Fun.center(frame);                           // centriraj prozor na zaslonu
        frame.setVisible(true);                     // Prikaži Window
     
    }
    // *****************************************************************************************
    
	  // ********************************************************************
    public static void main(String[] args) {
      // m serves only as the holder on which main_1 runs; it is not made visible itself.
      Os20p02 m = new Os20p02(args);
        m.main_1(args);
    }

}
