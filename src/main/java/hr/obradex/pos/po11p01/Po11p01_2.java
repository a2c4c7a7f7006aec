/*
 * Builds a Swing form for renaming an existing program group in table tprg_grupa, picked by the
 * group code passed as the eighth command-line argument together with the fixed company value
 * 9999. main stores the first seven arguments in static p_ fields, loads settings and a connection
 * through IniXml, then passes every argument to the constructor, which reads the current name into
 * the form and locks the code field. OK checks the code with ctrl_kalo, then ins_kalo confirms the
 * row still exists and updates its name, after which Po11p01.pomrefresh is called. Clear blanks
 * the fields and Help opens a PDF named after w_prghelp; messages go to the poruka label.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
 * Mijenjanje naziva grupe programa
 *
 */

public class Po11p01_2
    extends MyJFrame
    implements ActionListener
{

	private NumberFormat    cijeli_brojevi;

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public  static  String w_prghelp       = "Po11p01_2";   /* predefinirani help po PDF                                                     */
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
	 * Shared static connection; main opens it, and both the constructor and ins_kalo fetch it
	 * again from IniXml.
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
	 * Status line for lookup, validation and update messages; its colour is switched between red
	 * and dark green.
	 */
	protected JLabel          poruka;                     // poruka korisniku


public  String  werrmsg         = "";                           /* error poruka                                                 */

    /**
     * w_poduzece and w_nivo end up read-only; only w_nazgr, the group name, can be edited.
     */
    public  JFormattedTextField     w_poduzece;
    public  JFormattedTextField     w_nivo;
    public  JFormattedTextField     w_nazgr;


    /**
     * Needs at least eight arguments: args[7] is the code of the group to rename, and p_poduzece
     * must already hold an integer string. The current name is loaded from the database before the
     * layout is built, so the form opens already filled.
     */
    public Po11p01_2(String[] args) throws ParseException
    {

        super.setTitle("Mijenjanje naziva grupa programa");


        /*_____________________ definicija formata i unosa vrijednosti ___________________________*/

        DecimalFormat       f_poduzece      = new DecimalFormat("###0");
        // "#0" always shows at least one digit, so the code text read back later is never empty
        // for a set value.
        DecimalFormat       f_nivo          = new DecimalFormat("#0");
        // Each '*' accepts any character, so names are limited to the mask length, and getText()
        // returns them padded with the placeholder character, a space by default.
        MaskFormatter       mf_nazgr        = new MaskFormatter("**************************************************");


                  w_poduzece    = new JFormattedTextField(f_poduzece);
                  w_nivo        = new JFormattedTextField(f_nivo);
                  w_nazgr       = new JFormattedTextField(mf_nazgr);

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

                   w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));  // za ispis u formatiranom polju
                   // args[7] goes through parseInt and the "#0" format, so an argument "07" is
                   // shown as "7"; a non-numeric argument throws NumberFormatException out of the
                   // constructor.
                   w_nivo.setValue(new Integer(Integer.parseInt(args[7])));         // za ispis u formatiranom polju

        /*_____________________ definicija i formatiranje labele ________________________________*/

        poruka                          = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground( Color.red);
        poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));

                    /*_____________________ dohvat naziva grupe ___________________________*/
             	   try {

					         // Obtain a DB Connection.
					           con = IniXml.getConnection();

					           String sql;
					            // Looks up the row for company 9999 and the shown code; the code
					            // is read back from w_nivo's text rather than taken from args
					            // directly.
					            sql = "select * from tprg_grupa where  poduzece    = 9999 "+
					                  " and nivo = ?";
					            PreparedStatement stmt_read = con.prepareStatement(sql);
					            stmt_read.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
					            ResultSet rs = stmt_read.executeQuery();

					         // rs sadrži redak grupe dohvaćen sqlom
					            if (rs.next()) {
					                // Puts the stored nazgr into the name field so the user edits
					                // the current value.
					                w_nazgr.setValue(rs.getString("nazgr"));
					            }  else {
                                    // Without a row both fields are locked, so the name cannot be
                                    // changed; pressing OK would still reach ins_kalo, which
                                    // reports the missing group again.
                                    w_nivo.setEditable(false);
                                    w_nazgr.setEditable(false);
                                    poruka.setForeground(Color.red);
					                poruka.setText( Fun.Convert("grupa misteriozno nestala :)) ") );
					            }
					            rs.close();
					            stmt_read.close();


             		     }catch (Exception sqle) {
					            // A database failure is only printed; the form is still built,
					            // with an empty name and no message in poruka.
					            sqle.printStackTrace();
					            System.out.println(sqle.getMessage());
					     }


                   w_poduzece.setEditable(false);
                   // The code identifies the row being renamed, so it is locked whether or not the
                   // lookup found it.
                   w_nivo.setEditable(false);
                   w_poduzece.setColumns(5);            // preferirana širina unosa
                   w_nivo.setColumns(5);                // preferirana širina unosa
                   w_nazgr.setColumns(35);              // preferirana širina unosa

        /*_______________________ organizacija ekrana         _____________________________________________*/
        /* textControlsPane                                                                               */
        /* okvir za ispis podataka prikazanih na ekranu                                                   */
        JPanel textControlsPane         = new JPanel();
        // One GridBagConstraints object is reused for every cell; setConstraints stores a copy, so
        // later changes to c do not move earlier components.
        GridBagLayout gridbag           = new GridBagLayout();
        GridBagConstraints c            = new GridBagConstraints();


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
            // the input rows, since empty rows take no height.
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


/*_______________________________ šifra grupe se ne uređuje: fokus prelazi na naziv grupe */
w_nivo.addFocusListener(new FocusAdapter()
{
	  // Any focus reaching the read-only code field, by tabbing or clicking, is passed straight on
	  // to the name field.
	  public void focusGained(FocusEvent e)
	  {
	    w_nazgr.requestFocus();

	  }
});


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
                public void actionPerformed(ActionEvent e)
                {
                    // Blanks the previous message first, so a stale text does not stay after a new
                    // attempt.
                    poruka.setText(" ");

                    // ins_kalo runs only when the code passes ctrl_kalo; its result is not
                    // checked, so pomrefresh is called whether or not the name changed.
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
                // With helpDirectory "/help" this gives "/help/Po11p01_2.pdf".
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
     * Sets the code to 0 and the name to empty, then focuses the name field because w_nivo is
     * locked. Since the code cannot be retyped, a later OK in this window is refused by
     * ctrl_kalo's zero check; always returns true, and no caller uses the value.
     */
    private boolean clear_data()
    {
            w_nivo.setValue( new Integer(0)       );
            w_nazgr.setValue(new String   ("")       );

            w_nazgr.requestFocus();
        return true;
    }

    /**
     * Same three checks as in the adding form, stopping at the first failure with focus on w_nivo
     * and a message in poruka. Here the code comes from args[7] or from Clear, so the checks catch
     * values such as 0 or 123; "15" passes. The name is not checked.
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
     * Renames the group: a select first confirms that the row for company 9999 and the code still
     * exists, then the update sets nazgr. Returns true after executeUpdate and false when the row
     * is gone or any exception occurs. Unlike the adding form, the fields are not cleared
     * afterwards, so the new name stays visible.
     */
    private boolean ins_kalo()
    {
    try  {

            // Obtain a DB Connection.
              con = IniXml.getConnection();

            // Use the DB Connection to get a Statement on which an update can be performed. 
            PreparedStatement stmt = con.prepareStatement("update  tprg_grupa  set nazgr = ?   "+
                    "where       poduzece    = 9999 "+
                    "and     nivo    = ?");


            // Provjera postoji li grupa još u tablici.
            String sql = "select * from tprg_grupa where  poduzece    = 9999" +
                         " and nivo    = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            // A non-numeric code makes parseInt throw NumberFormatException, which the catch below
            // turns into a false return with nothing shown in poruka.
            stmt_read.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            // Ako grupe više nema, ne mijenja se.
                if (!rs.next()) {
                // The row can be deleted by someone else between opening this window and pressing
                // OK; in that case nothing is updated and the red colour is set again, since an
                // earlier success left poruka dark green.
                poruka.setForeground(Color.red);

                poruka.setText( Fun.Convert("Grupamisteriozno nestala!! ") );
                stmt_read.close();

                return false;
            }


            // The name is bound first and the code second, matching the order of the placeholders
            // in the update; the name is the full mask-length text, padding included.
            stmt.setString(1,w_nazgr.getText());
            stmt.setInt   (2,Integer.parseInt(w_nivo.getText().trim()));



            // Prints the statement to standard output; what appears depends on the JDBC driver's
            // toString.
            System.out.println(stmt);


            // Perform the actual update
            stmt.executeUpdate();

            // Dark green marks success; the message stays until the next OK blanks it.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            stmt_read.close();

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
        // Arguments 0 to 6 are copied into the static p_ fields; the constructor then also needs
        // args[7].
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

          // The whole argument array is passed so the constructor can read args[7]; with only
          // seven arguments construction fails with ArrayIndexOutOfBoundsException.
          final JFrame frame                = new Po11p01_2(args);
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
