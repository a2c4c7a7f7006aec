/*
 * Builds a small Swing form for the retail inventory report, taking the inventory date, an article
 * code range, an "only differences" switch and a minimum difference. The user's entries are passed
 * as text to Mp39p03 as a positional string array. The static entry point loads INI settings,
 * opens a JDBC connection and shows the form; closing that window closes the connection. Seven
 * positional arguments carry company, level, warehouse, shop, year, status and operator, and are
 * forwarded unchanged. The Artikli button opens the Mp25p01_art lookup for whichever article field
 * last lost focus.
 */
package hr.obradex.mpvp.mp39p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class implements ActionListener only nominally: its own actionPerformed is empty, and every
 * button gets its own anonymous listener instead.
 */
public class Mp39p03_4 extends MyJFrame implements ActionListener {

	// LOKALNE VARIJ B L E
	public String       w_prghelp     = ("Mp39p03_4");
	/**
	 * The constructor sets only helpDirectory; the other configuration fields stay empty until
	 * main_1 reads them from IniXml.opcije.
	 */
	public String       helpDirectory = "";
	public String       databaseDirectory = "";
	public String       sNameOfPdf = "";
	public String       acrobatpath = "";
	public String       pdfDirectory = "";
	public String       dbDriver = "";
	public String       dbUrl = "";
	public String       dbUser = "";
	public String       dbPassword = "";
    /**
     * Opened in main_1 and closed by the window listener of the frame built there; it stays null
     * if opening fails.
     */
    public  Connection       con;
    public String naziv_cjenika = "Rekapitulacija primki";
    /**
     * The date field parses and displays day/month/four-digit year, and its displayed text is what
     * reaches the report as par[9].
     */
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    public static JFrame m;
    
	/**
	 * The "0" defaults are overwritten from the constructor arguments, so args needs at least
	 * seven elements or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public String       p_poduzece  = "0";
	public String       p_nivo      = "0";
	public String       p_skladiste = "0";
	public String       p_trgovina  = "0";
	public String       p_godina    = "0";
	public String       p_status    = "0";
	public String       p_operater  = "";
	public String       w_filter  = "";
	protected           JLabel poruka;
	public String       werrmsg = "";
	
	/**
	 * The OK handler reads these fields with getText, so the report receives the displayed text,
	 * not the parsed value.
	 */
	public JFormattedTextField w_datumod      ;
	public JFormattedTextField w_sifartod      ;
	public JFormattedTextField w_sifartdo      ;
	public JFormattedTextField w_stranaod      ;
	public JFormattedTextField w_stranado      ;
	public JFormattedTextField w_limit      ;
	public final JButton        wartikli;
	public JCheckBox      b_novastrana;
	public JCheckBox      b_sumirati;
	
	/**
	 * Static, so it is shared by every instance of this form. It holds the article field that most
	 * recently lost focus and is null until either field has done so.
	 */
	public static JComponent p_artikal;

	/**
	 * Builds the whole form, buttons and listeners from the arguments, but opens no database
	 * connection.
	 */
	public  Mp39p03_4(String[] args) {
		super.setTitle("Elaborat Zaliha MP");
		
		// Uzmi INI vrijednosti za aplikaciju
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// IniXml.opcije is read even if loading failed; the call passes "N/A" as the fallback
		// value.
		helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");

		// poduzece/nivo/skladiste/trgovina/godina/status/operater
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater = args[6];
		
		// U S L O Z E N J E   komponenti naloga 
        DecimalFormat     f_sifart  = new DecimalFormat("########0"  );
        // Whole-number formats without grouping, and a limit format with two fixed decimals, so a
        // limit of 12.5 is shown as "12.50" and the default 0 as "0.00".
        DecimalFormat     f_sifrogr    = new DecimalFormat("###0"       );
        DecimalFormat     f_limit    = new DecimalFormat("####0.00"       );
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifartod     = new JFormattedTextField(f_sifart);
        w_sifartdo     = new JFormattedTextField(f_sifart);
        w_stranaod     = new JFormattedTextField(f_sifrogr);
        w_stranado     = new JFormattedTextField(f_sifrogr);
        w_limit     = new JFormattedTextField(f_limit);
        b_novastrana = new JCheckBox();
        b_sumirati = new JCheckBox();

        
        //default vrijednosti odgovarajucih promenljivih , SAMO ZA PRIKAZ
        w_datumod.setValue   (new Date());
        // The defaults 0 and 999999999 span every article code of up to nine digits; left
        // untouched, they go to the report as "0" and "999999999".
        w_sifartod.setValue     (new Integer(0)      );
        w_sifartdo.setValue     (new Integer(999999999)      );
        w_stranaod.setValue     (new Integer(0)      );
        w_stranado.setValue     (new Integer(9999)      );
        w_limit.setValue     (new Double(0)      );
		
		//Create the labels
		JLabel w_datumodLabel    = new JLabel(   Fun.Convert("Datum inventure"   ));
		// Label text passes through Fun.Convert before display, as do the button captions and
		// tooltips.
		JLabel w_sifartodLabel   = new JLabel(   Fun.Convert("Od artikla " ));
		JLabel w_sifartdoLabel   = new JLabel(   Fun.Convert("Do artikla" ));
		JLabel w_limitLabel   = new JLabel(   Fun.Convert("Razlika ve\u0107a od" ));
		JLabel b_novastranaLabel   = new JLabel(   Fun.Convert("Svaka strana na novu stranu" ));
		JLabel b_sumiratiLabel   = new JLabel(   Fun.Convert("Samo razlike" ));
		w_datumodLabel  .setLabelFor(w_datumod  );
		w_sifartodLabel .setLabelFor(w_sifartod );
		w_sifartdoLabel .setLabelFor(w_sifartdo );
		w_limitLabel .setLabelFor(w_limit );
		b_novastranaLabel .setLabelFor(b_novastrana );
		b_sumiratiLabel .setLabelFor(b_sumirati );

		//Assign the tooltip text for datum
		//Assign the tooltip text for artikal
		w_datumod  .setToolTipText(Fun.Convert("Datum inventure"));
		w_sifartod .setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo .setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
		
		//Set input field size
		w_datumod  .setColumns(6);
		w_sifartod .setColumns(5);
		w_sifartdo .setColumns(5);
		w_limit .setColumns(6);

		//Set up poruka
		poruka = new JLabel("                                    ");
		// A run of spaces reserves width so the message row does not collapse while it is empty.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        //Remember the last focused article field for the article lookup
		w_sifartod.addFocusListener(new FocusAdapter() {
			// Clicking the Artikli button takes focus from the article field, so this fires first
			// and tells the lookup which field to target.
			public void focusLost(FocusEvent e) {
				p_artikal=(JComponent)w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=(JComponent)w_sifartdo;
			}
		});

		//Set up panel
			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			// The single constraints object is reused for every cell, so these insets apply to the
			// whole form.
			c.insets.left = 5;
			c.insets.top  = 10;

			textControlsPane.setLayout(gridbag);

			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;      //reset to default
			c.weightx = 0.0;                       //reset to default
			c.weighty = 0.0;                       //reset to default

			//Add datum
			c.gridx = 0;
			// Row 0 holds the date, row 1 the from/to article pair in columns 0–3, row 2 the
			// checkbox, row 3 the limit, and the message sits lower.
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumodLabel, c);
			textControlsPane.add(w_datumodLabel);

			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumod, c);
			textControlsPane.add(w_datumod);

			//Add sifartikla od
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartodLabel, c);
			textControlsPane.add(w_sifartodLabel);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartod, c);
			textControlsPane.add(w_sifartod);

			//Add sifartikla do
			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartdoLabel, c);
			textControlsPane.add(w_sifartdoLabel);

			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartdo, c);
			textControlsPane.add(w_sifartdo);

			//Add Sumirati
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(b_sumiratiLabel, c);
			textControlsPane.add(b_sumiratiLabel);

			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(b_sumirati, c);
			textControlsPane.add(b_sumirati);

			//Add Limit
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_limitLabel, c);
			textControlsPane.add(w_limitLabel);

			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_limit, c);
			textControlsPane.add(w_limit);

			//Add poruka at bottom of form
			c.gridwidth = GridBagConstraints.REMAINDER; //end row

			// REMAINDER lets the message run to the end of its row, and CENTER overrides the WEST
			// anchor used above.
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 5;
			gridbag.setConstraints (poruka, c);
			textControlsPane.add(poruka);

			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                     BorderFactory.createTitledBorder(""),
                     BorderFactory.createEmptyBorder(5,5,5,5)));

			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.PAGE_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

			//Make the buttons
			JPanel p = new JPanel ();
			// The final field is assigned exactly once, here in the constructor.
			wartikli=new JButton("Artikli");

			JButton wcancel       = new JButton(Fun.Convert("Clear"));  // O C I S T I
			JButton whelp         = new JButton (Fun.Convert("Pomo}"));  // P O M O C
			JButton wstampa1     = new JButton(Fun.Convert("OK"));  // I S P I S

			// These mnemonics make Alt+H, Alt+A and Alt+O trigger Help, Articles and OK.
			whelp.setMnemonic(KeyEvent.VK_H);
			wartikli.setMnemonic(KeyEvent.VK_A);
			wstampa1.setMnemonic(KeyEvent.VK_O);
			
			wstampa1.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	// Slots 0–5 carry the context arguments, 6 the operator, 7–8 the article range
	            	// text, 9 the date text, 10 "1" or "0" for the checkbox and 11 the limit text.
	            	// Slots 12–17 stay empty strings.
	            	String[] par = {"","","","","","","","","","","","","","","","","",""};
	    			par[0]=p_poduzece;
	    			par[1]=p_nivo;
	    			par[2]=p_skladiste;
	    			par[3]=p_trgovina;
	    			par[4]=p_godina;
	    			par[5]=p_status;
	    			par[6] = "Mp39p03_4";
	    				// Uzmi vrijednosti iz forme u array
	            		try {
	            	    	par[6] = p_operater;
	            	    	par[7] = w_sifartod.getText();
	            	    	par[8] = w_sifartdo.getText();
	            	    	par[9] = w_datumod.getText();
	            	       	// With the checkbox ticked and default fields, par[7..11] becomes "0",
	            	       	// "999999999", the current date, "1" and "0.00".
	            	       	if (b_sumirati.isSelected())
			            		par[10] = "1";
			            	else
			            		par[10] = "0";
	              	    	par[11] = w_limit.getText();

  	        		      	Mp39p03 myprg = new Mp39p03(par);
  	                      	 try { 
  	          		      		myprg.wait(100);
  			      		  	 } catch (Exception ew) {
  	          	   		      }
  	        		      	
	                        // The report is launched through its static main with the same array;
	                        // any exception in building the array or running the report is only
	                        // printed.
	                        Mp39p03.main(par);

	            		} catch(Exception ep) {
	            			ep.printStackTrace();
	            		}
	            }
	        });

			
			// LISTENER -> wartikli
	        //
			wartikli.addActionListener(new ActionListener() {
				   public void actionPerformed(ActionEvent e) {
						// This nine-slot array carries the same context, with the operator in slot
						// 6 and "0" in slots 7 and 8.
						String[] par = {"","","","","","","","",""};
		    			par[0]=p_poduzece;
		    			par[1]=p_nivo;
		    			par[2]=p_skladiste;
		    			par[3]=p_trgovina;
		    			par[4]=p_godina;
		    			par[5]=p_status;
		    			par[6] = "Mp39p03_1";
		    			try {
		    		    	par[6] = p_operater;
		    		    	par[7] = "0";
		    		    	par[8] = "0";
			    		    
		    		        // Both the lookup constructor and its static main receive the
		    		        // parameters and the remembered article field, which may be null if
		    		        // neither article field has lost focus yet.
		    		        Mp25p01_art dialog = new Mp25p01_art(par,p_artikal);
		    		        Mp25p01_art.main(par,p_artikal);
		    		     	   
		    		    	   // After the lookup call returns, the message label is reset to a
		    		    	   // converted single space.
		    		    	   poruka.setForeground(Color.red);
		    		    	   poruka.setText(Fun.Convert(" "));

		    		    } catch(Exception ep) {
		    		    	ep.printStackTrace();
		    		    }
				   }
				});

			wcancel   .addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	;
	            }
	        });
	        whelp     .addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent A) {
		    		// The help file path is helpDirectory plus "/Mp39p03_4.pdf"; with no
		    		// configured directory it becomes "N/A/Mp39p03_4.pdf", and it is handed to
		    		// Fun.run.
		    		String[] ppp = {helpDirectory+ "/" +w_prghelp + ".pdf"};
		    		try {
		    			Fun.run(ppp);
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
	            }
	        });
		
		w_limit.addFocusListener(new FocusAdapter() {
			public void focusLost (FocusEvent e) {
			}
		});

		
		// The button row shows Artikli, Pomoć and OK left to right on a horizontal axis.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);
		
		// The form panel is stacked above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
       setContentPane(contentPane);
 
	}
	
	public void actionPerformed(ActionEvent e) {
	}
	
	
	/**
	 * Parses the same seven arguments, loads the full configuration, opens the connection, and
	 * only then builds and shows a new frame, so the close handler can use con.
	 */
	public void main_1(String[] args) {
		
		// poduzece/nivo/skladiste/trgovina/godina/status/operater
		
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater = args[6];

		try {
	    	//Uzmi INI vrijednosti za aplikaciju
	    	IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = (String)IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = (String)IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver  = (String)IniXml.opcije.get("dbDriver", "N/A");
		dbUrl  = (String)IniXml.opcije.get("dbUrl", "N/A");
		dbUser  = (String)IniXml.opcije.get("dbUser", "N/A");
		dbPassword  = (String)IniXml.opcije.get("dbPassword", "N/A");

		// No separator is inserted, so pdfDirectory must end with one; "out/" gives
		// "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		try {
			// Uzmi DB vrijednosti za aplikaciju
			String databaseDriverName = dbDriver;
    		// The driver class named in the INI is loaded and instantiated before connecting. On
    		// failure the error is printed and con stays null.
    		Class.forName(databaseDriverName).newInstance();
    	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
    	    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		

		// Main FRAME, closing options, size and display
		frame = new Mp39p03_4(args);
		// If con is null, the close handler's close call throws, and that exception is caught and
		// printed like any other.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
		    	    con.close();
				} catch (Exception sqle) {
			   	    sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
	    //Display the window.
		frame.setSize(500, 250);
        // The size is set before Fun.center is called, so centering works with the final 500×250
        // dimensions.
        Fun.center(frame);
        frame.setVisible(true);
    }

    public static void main(String[] args) {
    	// This instance is built only to run main_1, which constructs and shows a separate frame
    	// from the same arguments.
    	Mp39p03_4 m=new Mp39p03_4(args);
    	m.main_1(args);
     }
	
	
}
