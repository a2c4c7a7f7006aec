/*
 * Collects a county code and starts Mp10p01_5 with it. main copies the first seven arguments into
 * static p_ fields, loads IniXml settings, opens the shared connection con and shows a 400 by 150
 * frame. The code is entered in w_sifzup, which is also handed to a Tzupanije_Combo placed beside
 * it. The OK button packs the context values and the code into a nine-element array and calls
 * Mp10p01_5.main in the same JVM.
 */
package hr.obradex.mpvp.mp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp10p01_4 extends MyJFrame
                          implements ActionListener {
 //Fields
  private NumberFormat cijeli_brojevi;
  public static String w_prghelp = "Mp10p01_4";
  public static String helpDirectory = "";
  public static String databaseDirectory =  "";
  public static String sNameOfPdf =  "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Connection opened in main and closed by the window-closing handler.
   */
  public static Connection con;
  /**
   * Base name used to build sNameOfPdf in main.
   */
  public static String naziv_cjenika = "Opcine";
  /**
   * Filled from s[0] to s[6] in main; the OK button forwards p_poduzece through p_status to
   * Mp10p01_5.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  protected JLabel poruka;
  public String werrmsg ="";

  //Fields define w_ global value area
  public JFormattedTextField w_sifzup;

//Constructor
   public Mp10p01_4() {

	super.setTitle(Fun.Convert("[tampa op}ina"));

       cijeli_brojevi = NumberFormat.getIntegerInstance();
       cijeli_brojevi.setGroupingUsed(false);

       //Textna podruËja za ulazne parametre

    w_sifzup = new JFormattedTextField(cijeli_brojevi);

     // The combo is built around the same w_sifzup field with the argument 25 and is laid out in
     // column 2, beside the field.
     Tzupanije_Combo Csifzup = new Tzupanije_Combo( w_sifzup , 25 );
     JLabel w_sifzupLabel = new JLabel(Fun.Convert("@upanija : "));

       //LabelFor radi mnemonika

       w_sifzupLabel.setLabelFor(w_sifzup);

       //Tooltip tekst

       w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije za koju se listaju poduze}a."));



       //Mnemonici

       w_sifzupLabel.setDisplayedMnemonic('P');


        //Duljine polja za tekstom


        w_sifzup.setColumns(5);

        // Starts as a run of spaces, so the message row takes up width before any text is set.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        //Panel s podruËjima za unos parametara

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;

	//---red 1
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	gridbag.setConstraints(w_sifzupLabel, constraints);
	textControlsPane.add(w_sifzupLabel);

        // The combo goes to column 2 while the EAST anchor is still in effect; the field placed
        // next takes column 1 with the WEST anchor.
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(Csifzup, constraints);
        textControlsPane.add(Csifzup);

        //---stupac 2
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(w_sifzup, constraints);
        textControlsPane.add(w_sifzup);

          //---poruka
	constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.CENTER;
	constraints.gridx = 0;
	constraints.gridy = 2;
        gridbag.setConstraints(poruka, constraints);
        textControlsPane.add(poruka);
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	    BorderFactory.createTitledBorder(""),
	    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      //Paneli
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        //Donji button panel
        JPanel buttonPane = new JPanel();

        JButton wok = new JButton("Ok");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);


	// Builds par as follows: indexes 0 to 5 come from the p_ fields, 6 is the literal Mp10p01_5, 7
	// is the trimmed county code or 0 when the field is blank, and 8 stays empty. For example, a
	// field reading 12 with p_poduzece set to 1 gives par[0]=1 and par[7]=12. Launch exceptions
	// are only printed, and the message is reset to a blank either way.
	wok.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent e) {
					   try {
                                              String[] par = {"", "","","","","","","",""};
					      par[0] = p_poduzece;
					      par[1] = p_nivo;
					      par[2] = p_skladiste;
					      par[3] = p_trgovina;
					      par[4] = p_godina;
					      par[5] = p_status;
					      // Position 6 carries a program name here, while this class's own main
					      // reads position 6 as p_operater.
					      par[6] = "Mp10p01_5";
					      if (w_sifzup.getText().trim().compareTo("") == 0      ){par[7]="0";}
					      else                                                       {par[7] = w_sifzup.getText().trim();}

					       new Mp10p01_5();
					      // Calls Mp10p01_5's main directly, so that program runs in this JVM.
					      Mp10p01_5.main(par);
					      poruka.setForeground(Color.red);
					      poruka.setText(Fun.Convert(""));
					   }catch (Exception ep) {
					       ep.printStackTrace();
					   }
                                             poruka.setText(" ");
                                        }
                                    });
	  wcancel.addActionListener(new ActionListener() {
                      public void actionPerformed(ActionEvent e) {
                      }
                  });

	  whelp.addActionListener(new ActionListener() {
                      public void actionPerformed(ActionEvent A) {
		     	// Resolves to helpDirectory/Mp10p01_4.pdf, for example help/Mp10p01_4.pdf, and is
		     	// opened through Fun.run; failures are only printed.
		     	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        	    try {
		      Fun.run(ppp);
    	      } catch (Exception e) {
    		e.printStackTrace();
    	      }


                      }
                     });


       buttonPane.add(wok);
      buttonPane.add(whelp);

        BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(buttonBox);

        //Glavni panel
        JPanel contentPane = new JPanel();
        BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(contentBox);

        contentPane.add(leftPane);
        contentPane.add(buttonPane);
        setContentPane(contentPane);
    }

    /**
     * Required by ActionListener; the buttons use their own anonymous listeners, so this does
     * nothing.
     */
    public void actionPerformed(ActionEvent e) {
    }


    /**
     * Needs at least seven arguments, s[0] to s[6], which become the p_ context values.
     */
    public static void main(String s[]) {
	p_poduzece = s[0];
	p_nivo = s[1];
	p_skladiste = s[2];
	p_trgovina = s[3];
	p_godina = s[4];
	p_status = s[5];
	p_operater = s[6];


	try {
	     IniXml.IniXml();
	} catch (Exception ep) {
	     ep.printStackTrace();
	}
	//Inicijalizacija glavnih varijabli
	//Imena direktorija
	 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	 dbUser = IniXml.opcije.get("dbUser", "N/A");
	 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
   	// Joined without a separator, so a pdfDirectory of /pdf/ gives /pdf/Opcine.pdf, while /pdf
   	// gives /pdfOpcine.pdf.
   	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

	//Connectam se na bazu podataka
	try
                                       {
               String databaseDriverName = dbDriver;
               // Loads and instantiates the configured driver class before DriverManager opens the
               // connection; failures are printed and con is not assigned here.
               Class.forName(databaseDriverName).newInstance();
	        con =	     DriverManager.getConnection(dbUrl , dbUser , dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


         JFrame frame = new Mp10p01_4();
		 // Closes the shared connection when the user closes the window.
		 frame.addWindowListener(new WindowAdapter() {
                                        public void windowClosing(WindowEvent e) {
						try{
						    con.close();
						} catch (Exception sqle) {
						    sqle.printStackTrace();
						    System.out.println(sqle.getMessage());
                                       }
                                        }
                                    });

        // Uses a fixed 400 by 150 size instead of pack, then centres the frame with Fun.center
        // before showing it.
        frame.setSize(400 , 150);
	Fun.center(frame);
        frame.setVisible(true);
    }



}
