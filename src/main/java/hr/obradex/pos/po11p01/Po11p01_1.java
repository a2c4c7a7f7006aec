/*
 * Builds a Swing form for adding a program group: a code of one or two characters and a name,
 * written as a new row of table tprg_grupa under the fixed company value 9999. main copies seven
 * command-line arguments into static p_ fields, loads settings through IniXml, opens a shared
 * connection and shows the frame. Pressing OK runs ctrl_kalo to check the code, then ins_kalo,
 * which looks for an existing row before inserting, and then calls Po11p01.pomrefresh. Clear
 * resets the fields, Help opens a PDF named after w_prghelp from the configured help directory,
 * and all user messages go to the poruka label.
 */
package hr.obradex.pos.po11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed has an empty body; each button gets its own anonymous listener
 * in the constructor instead.
 */
public class Po11p01_1  extends MyJFrame implements ActionListener
{

	private NumberFormat    cijeli_brojevi;

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public  static  String w_prghelp       = "Po11p01_1";   /* predefinirani help po PDF                                                     */
	/**
	 * Set by main from the helpDirectory option before the frame is built, so the Help listener
	 * reads the configured value.
	 */
	public  static  String helpDirectory   = "";            /* direktorij s help PDF-ovima                                                   */
	public  static  String databaseDirectory= "";           /* direktorij baze                                                               */
	public  static  String sNameOfPdf      = "";
	public  static  String acrobatpath     = "";            /* konfiguracija-varijabla u koju učitava acroread program 
	                                                         * ( za slanje na print )                                                        */
	public  static  String pdfDirectory    = "";            /* path gdje su smješteni PDF-ovi                                                */

	public  static  String dbDriver        = "";            /* db connection                                           */
	public  static  String dbUrl           = "";            /* db connection                                           */
	public  static  String dbUser          = "";            /* db connection                                           */
	public  static  String dbPassword      = "";            /* db connection                                           */

	/**
	 * Shared static connection, opened in main and fetched again from IniXml by ins_kalo on every
	 * OK.
	 */
	public  static  Connection  con;                        /* db connection                                           */
	/**
	 * The p_ fields are overwritten by main from arguments 0 to 6; in this class only p_poduzece
	 * is read, to fill w_poduzece.
	 */
	public static String p_poduzece   = "0";                // hrani sifru poduzeca
	public static String p_nivo       = "0";                // hrani nivo
	public static String p_skladiste  = "0";                // hrani sifru skladista po operateru
	public static String p_trgovina   = "0";                /* hrani sifru trgovine                                                          */
	public static String p_godina     = "0";                /* hrani godinu                                                                  */
	public static String p_status     = "0";                /* hrani status                                                                  */
	public static String p_operater   = "";                 /* hrani operatera                                                               */

	/**
	 * Status line for validation and database messages; ins_kalo switches its colour between red
	 * and dark green.
	 */
	protected JLabel          poruka;                     // poruka korisniku


public  String  werrmsg         = "";                           /* error poruka                                                 */

    /**
     * w_poduzece shows the company code from p_poduzece and is read-only; w_nivo takes the group
     * code and w_nazgr the group name.
     */
    public  JFormattedTextField     w_poduzece;
    public  JFormattedTextField     w_nivo;
    public  JFormattedTextField     w_nazgr;


    /**
     * Builds the whole form and wires the buttons; the ParseException can only come from the
     * MaskFormatter pattern. p_poduzece must already hold an integer string, because it is parsed
     * below.
     */
    public Po11p01_1() throws ParseException
    {

        super.setTitle("Dodavanje naziva grupa programa");


        /*_____________________ definicija formata i unosa vrijednosti ___________________________*/

        DecimalFormat       f_poduzece      = new DecimalFormat("###0");
        // "#0" always shows at least one digit, so a zero code appears as "0" rather than as an
        // empty field.
        DecimalFormat       f_nivo          = new DecimalFormat("#0");
        // Each '*' in a MaskFormatter accepts any character, so the name cannot be longer than the
        // mask; getText() returns the text padded to the mask length with the placeholder
        // character, a space by default.
        MaskFormatter       mf_nazgr        = new MaskFormatter("**************************************************");


                  w_poduzece    = new JFormattedTextField(f_poduzece);
                  w_nivo        = new JFormattedTextField(f_nivo);
                  w_nazgr       = new JFormattedTextField(mf_nazgr);

                        // Starting at 0 means OK is refused by ctrl_kalo until the user types
                        // another code.
                        w_nivo.setValue(new Integer(0));
                        w_nazgr.setValue(new String(""));

        //Create labels.
        JLabel l_poduzece        = new JLabel(Fun.Convert("Poduze}e     : "));
        JLabel l_nivo            = new JLabel(Fun.Convert("[ifra grupe   : "));
        JLabel l_nazgr           = new JLabel(Fun.Convert("Naziv grupe   : "));


        //Add Labels to the appropriate JTextField components.
        l_poduzece.setLabelFor(w_poduzece);
        l_nivo.setLabelFor(w_nivo);
        l_nazgr.setLabelFor(w_nazgr);

        //Add tool tips to the text fields.
        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
        w_nivo.setToolTipText(Fun.Convert("[ifra grupe"));
        w_nazgr.setToolTipText(Fun.Convert("Naziv grupe"));

                   // Integer.parseInt throws NumberFormatException when p_poduzece is not numeric,
                   // which stops construction of the frame.
                   w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
                   w_poduzece.setEditable(false);
                   w_poduzece.setColumns(5);            // preferirana širina unosa
                   w_nivo.setColumns(5);                // preferirana širina unosa
                   w_nazgr.setColumns(35);              // preferirana širina unosa

        /*_____________________ definicija i formatiranje labele ________________________________*/

        poruka                          = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground( Color.red);
        poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));

        /*_______________________ organizacija ekrana         _____________________________________________*/
        /* textControlsPane                                                                               */
        /* okvir za ispis podataka prikazanih na ekranu                                                   */
        JPanel textControlsPane         = new JPanel();
        GridBagLayout gridbag           = new GridBagLayout();
        GridBagConstraints c            = new GridBagConstraints();


        // One GridBagConstraints object is reused for every cell; setConstraints stores a copy, so
        // changing c afterwards does not move components already added.
        textControlsPane.setLayout(gridbag);


            c.anchor          = GridBagConstraints.EAST ;
            c.fill            = GridBagConstraints.NONE;
            c.weightx         = 0.0;
            c.weighty         = 0.0;

            // Labels go in column 0 aligned right and fields in column 1 aligned left, on rows 1
            // and 2.
            c.gridx           = 0;  
            c.gridy           = 1;  
            c.gridheight      = 1;  
            gridbag.setConstraints(l_nivo, c);
            textControlsPane.add(l_nivo);

            c.gridx           = 0;  
            c.gridy           = 2;  
            c.gridwidth       = 1;  
            c.gridheight      = 1;  
            gridbag.setConstraints(l_nazgr, c);
            textControlsPane.add(l_nazgr);

            c.anchor          = GridBagConstraints.WEST;  
            c.gridx           = 1;  
            c.gridy           = 1;  
            c.gridwidth       = 1;  
            c.gridheight      = 1;  
            gridbag.setConstraints(w_nivo, c);
            textControlsPane.add(w_nivo);

            c.gridx           = 1;  
            c.gridy           = 2;  
            c.gridwidth       = 1;  
            c.gridheight      = 1;  
            gridbag.setConstraints(w_nazgr, c);
            textControlsPane.add(w_nazgr);


            // REMAINDER makes the message span the rest of its row; row 14 only places it below
            // the input rows, since rows without components take no height.
            c.gridwidth       = GridBagConstraints.REMAINDER;  
            c.anchor          = GridBagConstraints.CENTER;  
            c.gridx           = 0;  
            c.gridy           = 14;  
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka); 


       textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));


        /* leftPane                                                                                    */
        /* okvir za ispis podataka prikazanih na ekranu                                                   */
           JPanel leftPane                  = new JPanel();
           BoxLayout leftBox                = new BoxLayout  (leftPane,               BoxLayout.Y_AXIS);
           /*_____________________ slaganje u okvir ___________________________*/
           leftPane.setLayout(leftBox);
           leftPane.add(textControlsPane);


        /*_______________________ definicija tipki            ___________________________*/

           JPanel p                         = new JPanel();
           JButton wok                      = new JButton("OK");
           JButton wcancel                  = new JButton(Fun.Convert("Clear"));
           JButton whelp                    = new JButton(Fun.Convert("Pomo}"));

        /*_______________ setovanje akceleratora________________________________*/
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        /*_______________ definieranje akcijskog slušača________________________________*/

        wok.addActionListener(new ActionListener()
        {
                // Blanks the previous message first, so a stale text does not stay after a new
                // attempt.
                public void actionPerformed(ActionEvent e)
                {
                    poruka.setText(" ");

                    // ins_kalo runs only when the code passes ctrl_kalo; its boolean result is not
                    // checked, so pomrefresh is called whether or not a row was added.
                    if (ctrl_kalo())
                        {
                            ins_kalo();
                        /*------------------ nakon unosa prvo pokrena select na datoteci za ekran okidanjem funkcije---------*/

                            Po11p01.pomrefresh();

                        }
                }
        });

        wcancel.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e) {

                        clear_data();

                                                            }
        });

        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {

                String[] ppp = new String[1];
                // With helpDirectory "/help" this gives "/help/Po11p01_1.pdf".
                ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

                try
                {
                  // Fun.run receives a one-element array holding only the PDF path; any exception
                  // is printed and the form stays as it was.
                  Fun.run(ppp);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        /* p je panel s tipkama                                                                            */
           p.add(wok);
           p.add(wcancel);
           p.add(whelp);
          
           // Setting the layout after the buttons were added works because BoxLayout arranges
           // whatever children the panel holds when it is laid out.
           BoxLayout leftBox1              = new BoxLayout  (p, BoxLayout.X_AXIS);
          
                 /*_____________________ slaganje u okvir ___________________________*/
           p.setLayout(leftBox1);

        /*_______________________ sadržaj ispisa na ekranu          ___________________________*/
           JPanel contentPane              = new JPanel();

          // The content pane stacks the field panel above the row of buttons.
          BoxLayout box                   = new BoxLayout  (contentPane,           BoxLayout.Y_AXIS);
                    contentPane.setLayout(box);
                    contentPane.add(leftPane);
                    contentPane.add(p);
          
              setContentPane(contentPane);

    } //----------------------------- kraj konstruktora ---------------------------------------------------

    // Prazna: akcije tipki obrađuju njihovi vlastiti slušači
    public void actionPerformed(ActionEvent e) {

    }



    /**
     * Resets the form to its start state, code 0 and an empty name, with focus back on the code
     * field; always returns true, and no caller uses the value.
     */
    private boolean clear_data()
    {
            w_nivo.setValue( new Integer(0)       );
            w_nazgr.setValue(new String   ("")       );

            w_nivo.requestFocus();

        return true;
    }

    /**
     * Checks the code text in three steps and stops at the first failure, putting focus on w_nivo
     * and a message in poruka; returns true only when all three pass. For example "" fails the
     * first check, "0" the second and "100" the third, while "42" passes. The name is not checked
     * at all.
     */
    private boolean ctrl_kalo()
    {
            if(w_nivo.getText().trim().length()==0)
            {
                w_nivo.requestFocus();
                poruka.setText( Fun.Convert("Unos {ifra je obavezan"));
                return false;
            }

            // The comparison uses the trimmed text, so " 0 " is refused as well.
            if(w_nivo.getText().trim().compareTo("0") ==0)
            {
                w_nivo.requestFocus();
                poruka.setText( Fun.Convert("[ifra ne mo`e biti 0 !"));
                return false;
            }

            if(w_nivo.getText().trim().length()>2)
            {
                w_nivo.requestFocus();
                poruka.setText( Fun.Convert("[ifra mo\u017ee biti od 1-99"));
                return false;
            }

        return true;
    }

    /**
     * Inserts the group after checking that no row with company 9999 and the typed code exists.
     * Returns true after a successful insert and false when the row already exists or any
     * exception occurs. Both statements are prepared before the check, and the connection is
     * fetched again from IniXml on each call.
     */
    private boolean ins_kalo()
    {
    try  {

            // Obtain a DB Connection.
              con = IniXml.getConnection();

            // Use the DB Connection to get a Statement on which an insert can be performed.
            PreparedStatement stmt = con.prepareStatement("insert into tprg_grupa values (?,?,?)");

            // Provjera postoji li grupa već u tablici.
            String sql = "select * from tprg_grupa where  poduzece    = 9999" +
                         " and nivo    = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            // A non-numeric code makes parseInt throw NumberFormatException, which the catch below
            // turns into a false return with nothing shown in poruka.
            stmt_read.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            // Ako grupa već postoji, ne dodaje se.
            if (rs.next()) {
                // The red colour is set again because an earlier success leaves poruka dark green.
                poruka.setForeground(Color.red);
                poruka.setText( Fun.Convert("Grupa ve} postoji !! ") );
                stmt_read.close();
                return false;
            }

            // The insert has no column list, so the values fill the table's columns in declared
            // order and tprg_grupa's column order must match these three bound values.
            stmt.setInt   (1,9999);
            // Unlike the lookup above, this parse uses the untrimmed text of w_nivo.
            stmt.setInt   (2,Integer.parseInt(w_nivo.getText()));
            stmt.setString(3,w_nazgr.getText());



            // Prints the statement to standard output; what appears depends on the JDBC driver's
            // toString.
            System.out.println(stmt);


            // Perform the actual insert
            stmt.executeUpdate();

            // Dark green marks success; clear_data then resets the fields, so the saved values
            // disappear from the form.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt_read.close();
            clear_data();
            return true;

    }catch (Exception sqle) {
            // Any failure, SQL or parsing, is only printed; poruka keeps the blank text set by the
            // OK listener.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }
    return false;
   }


/**
 * Start application
 *
 */
    public static void main(String[] args) throws ParseException {

//      handle the parameters

        p_poduzece        = args[0];
        // Arguments 0 to 6 are copied into the static p_ fields; with fewer than seven arguments
        // main stops with ArrayIndexOutOfBoundsException.
        p_nivo            = args[1];
        p_skladiste       = args[2];
        p_trgovina        = args[3];
        p_godina          = args[4];
        p_status          = args[5];
        p_operater        = args[6];



        // If IniXml.IniXml() throws, the error is printed and main still reads the options and
        // asks for a connection.
        try  {
                 IniXml.IniXml();
        }catch(Exception ep) { ep.printStackTrace();}
        // These settings are stored in static fields before the frame is constructed, so the Help
        // listener sees helpDirectory.
        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A"); 
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");


          // Obtain a DB Connection.
            con = IniXml.getConnection();

          // The arguments are copied first because the constructor reads p_poduzece.
          final JFrame frame                = new Po11p01_1();
          // The windowClosing body is empty, so this listener adds no behaviour on closing.
          frame.addWindowListener(new WindowAdapter()
          {
              public void windowClosing(WindowEvent e)
                {

                }
          });
          //Display the window.
          frame.pack();
          Fun.center(frame);
          frame.setVisible(true);

    }  //---------- end main-------------------------



}
