/*
 * A Swing form for adding a scale record to the tvage table for one company. main stores seven
 * positional arguments in the static p_ fields, loads settings through IniXml, opens a connection
 * and shows the frame. The frame's constructor lays out a two-column grid of labels and input
 * fields and wires the OK, Clear and Help buttons. OK runs ctrl_siftrg and then ctrl_kasa. Only if
 * both pass does it call ins_kasa, which inserts a row unless one already exists for the same
 * company, store and scale code. It then asks Mp43p01 to refresh.
 */
package hr.obradex.mpvp.mp43p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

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

public class Mp43p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 1234 shows as "1234" rather than "1,234". The
	 * four-character length checks in the validators count only digits because of this.
	 */
	private java.text.NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Mp43p01_1";
	/**
	 * These settings are filled in by main from IniXml before the frame is built, and the Help
	 * button reads helpDirectory.
	 */
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath= "";
	public static String pdfDirectory= "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

	/**
	 * Startup parameters copied from the command-line arguments in main. p_poduzece must hold an
	 * integer string before the constructor runs, because the constructor and ins_kasa both call
	 * parseInt on it.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater = "";

	
	/**
	 * Status line shared by the validators and ins_kasa. Its text and colour carry the outcome of
	 * the last action.
	 */
	protected JLabel poruka;	
	public String werrmsg = "";
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_siftrg;	
	public JFormattedTextField w_sifkasa;	
	public JFormattedTextField w_nazkasa;	
	public JFormattedTextField w_path;	
	public JFormattedTextField w_artikala;	

	public Mp43p01_1() throws ParseException {
		super.setTitle("Dodavanje nove vage");
        cijeli_brojevi           = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);

        // Every '*' in a MaskFormatter accepts any character at that position, so this mask limits
        // the text's length but not its content. Building it can throw ParseException, which is
        // why the constructor declares it.
        MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

        w_poduzece = new JFormattedTextField(cijeli_brojevi);
        w_siftrg = new JFormattedTextField(cijeli_brojevi);
        w_sifkasa= new JFormattedTextField(cijeli_brojevi);
        w_nazkasa = new JFormattedTextField(mf_naziv250);
        w_path = new JFormattedTextField(mf_naziv250);
        // Starting values give each formatted field a typed value, so the integer fields open
        // showing 0 and the text fields open empty.
        w_siftrg.setValue(new Integer(0));
        w_sifkasa.setValue(new Integer(0));
        w_nazkasa.setValue(new String(""));        
        w_path.setValue(new String(""));

        // Store selector bound to w_siftrg and built with the company number parsed from
        // p_poduzece. A non-numeric p_poduzece throws NumberFormatException here.
        Ttrgovine_Combo Csiftrg = new Ttrgovine_Combo(w_siftrg, 25, Integer.parseInt(p_poduzece));

		// labele
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e   : "));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trg. : "));
		JLabel l_sifkasa = new JLabel(Fun.Convert("[ifra vage : "));
        JLabel l_nazkasa = new JLabel(Fun.Convert("Naziv vage : "));		
		JLabel l_path = new JLabel(Fun.Convert("Path       : "));
		
        l_poduzece.setLabelFor(w_poduzece);
        l_siftrg.setLabelFor(w_siftrg);
        l_sifkasa.setLabelFor(w_sifkasa);
        l_nazkasa.setLabelFor(w_nazkasa); 
        l_path.setLabelFor(w_path);

        //tooltip
        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_sifkasa.setToolTipText(Fun.Convert("[ifra vage"));
        w_nazkasa.setToolTipText(Fun.Convert("Naziv vage- za metler 000100. za stare ina\u010de xxxx odjel i xx broj vage"));        
        w_path.setToolTipText(Fun.Convert("Path do podatak o vagi"));
        // The company comes from the startup parameter. It is shown read-only and skipped by focus
        // traversal, so this form cannot change it.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        w_poduzece.setEditable(false);
        w_poduzece.setFocusable(false);

        w_siftrg.setColumns(5);
        w_sifkasa.setColumns(5);
        w_nazkasa.setColumns(35); 
        w_path.setColumns(35);

        // Capacity field, default 1000. ins_kasa writes it to the stavaka column.
        w_artikala = new JFormattedTextField(cijeli_brojevi);
        w_artikala.setValue(new Integer(1000));
        JLabel l_artikala = new JLabel(Fun.Convert("Ukupno artikala na vagi:"));
        w_artikala.setToolTipText(Fun.Convert("Ukupan broj artikala koji vaga mo\u017ee primiti"));
        w_artikala.setColumns(5);
        
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // These insets stay set on the shared constraints object, so every cell added below gets
        // 20 pixels on the left and 5 on top.
        c.insets.left = 20;
        c.insets.top  = 5;        
        
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx      = 0;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_poduzece, c);
        textControlsPane.add(l_poduzece);

        // reda 1
        c.gridx      = 0;
        c.gridy      = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrg, c);
        textControlsPane.add(l_siftrg);

        // reda 1
        c.gridx      = 1;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        // The store combo goes into column 1 of row 1, the same cell given to w_siftrg further
        // down.
        gridbag.setConstraints(Csiftrg, c);
        textControlsPane.add(Csiftrg);
                
        // reda 2
        c.gridx      = 0;
        c.gridy      = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifkasa, c);
        textControlsPane.add(l_sifkasa);

        // reda 3
        c.gridx      = 0;
        c.gridy      = 3;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazkasa, c);
        textControlsPane.add(l_nazkasa);

        // reda 4
        c.gridx      = 0;
        c.gridy      = 4;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_path, c);
        textControlsPane.add(l_path);

        // reda 5
        c.gridx      = 0;
        c.gridy      = 5;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_artikala, c);
        textControlsPane.add(l_artikala);

        c.anchor = GridBagConstraints.WEST;
        c.gridx      = 1;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poduzece, c);
        textControlsPane.add(w_poduzece);
        
        // reda 1
        c.gridx      = 1;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);

        // reda 2
        c.gridx      = 1;
        c.gridy      = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifkasa, c);
        textControlsPane.add(w_sifkasa);
        
        // reda 3
        c.gridx      = 1;
        c.gridy      = 3;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazkasa, c);
        textControlsPane.add(w_nazkasa);
        
        // reda 4
        c.gridx      = 1;
        c.gridy      = 4;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_path, c);
        textControlsPane.add(w_path);
         
        // reda 5
        c.gridx      = 1;
        c.gridy      = 5;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_artikala, c);
        textControlsPane.add(w_artikala);
                
        
        // REMAINDER makes the message span the rest of its row. GridBagLayout gives empty rows no
        // height, so gridy 14 just puts it under row 5.
        c.gridwidth  = GridBagConstraints.REMAINDER; //last
        c.anchor     = GridBagConstraints.CENTER;
        c.gridx      = 0;
        c.gridy      = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(
	    BorderFactory.createCompoundBorder(
	    BorderFactory.createTitledBorder(""),
	    BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);        
	    leftPane.add(textControlsPane);

        JPanel p = new JPanel();
	    JButton wok = new JButton("OK");
 	    JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
  	    whelp.setMnemonic(KeyEvent.VK_H);

        // Clears the previous message first, so a stale error does not linger after a successful
        // retry.
        wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                   poruka.setText(" ");

                   // The && short-circuits. The store code is checked first, and if it fails the
                   // scale code is not checked, so one message shows at a time and focus lands on
                   // the first bad field.
                   if (ctrl_siftrg()==true && ctrl_kasa()==true) {
                        ins_kasa();
                        // This runs after every validated attempt, whatever ins_kasa returns, so
                        // it also runs after a duplicate or a failed insert.
                        Mp43p01.pomrefresh();
                    }
			}
		});

        wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                clear_data();
			}});

        whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			    {
                                        // The help file path is built from the help directory and
                                        // the program name. With helpDirectory "/help" it becomes
                                        // "/help/Mp43p01_1.pdf", passed to Fun.run as a
                                        // one-element array. Any exception is only printed.
                                        String[] ppp = new String[1];
                                                 ppp[0] = helpDirectory + "/" +  w_prghelp +".pdf";
                                        try{
                                                hr.obradex.util.Fun.run(ppp);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
			    }
		});

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);            
	}


	public void actionPerformed(ActionEvent e) {

	}

/**
 * Puts the editable fields back to their starting values and moves focus to the store code, ready
 * for the next entry. The company field is left as is because it is fixed by p_poduzece. Always
 * returns true.
 */
private boolean clear_data()
 {
    w_siftrg.setValue(new Integer(0));
    w_sifkasa.setValue(new Integer(0));
    w_nazkasa.setValue(new String(""));
    w_path.setValue(new String(""));
    w_artikala.setValue(new Integer(1000));
    w_siftrg.requestFocus();
    return true;
 }

/**
 * Checks the trimmed scale-code text in order: empty, exactly "0", then longer than four
 * characters. The first failing check sets the message, focuses the field and returns false. For
 * example, "0" is rejected as zero, "12345" is rejected as too long (length 5 > 4), and "123"
 * passes.
 */
private boolean ctrl_kasa()
 {                           

    if (w_sifkasa.getText().trim().length()== 0)                {
                             w_sifkasa.requestFocus();
                             poruka.setText(Fun.Convert("Unos {ifra vage je obavezan"));
                             return (false);
                            }

    if (w_sifkasa.getText().trim().compareTo("0") == 0)                {
                             w_sifkasa.requestFocus();
                             poruka.setText(Fun.Convert("[ifra vage ne mo`e biti 0 !"));
                             return (false);
                            }

    if (w_sifkasa.getText().trim().length() > 4)                {
                             w_sifkasa.requestFocus();
                             poruka.setText(Fun.Convert("[ifra vage smije imati najvi{e 4 znamenke"));
                             return (false);
                            }

   return true;
 }

/**
 * Same three checks as ctrl_kasa, applied to the store-code text with its own messages. "00"
 * passes the zero check because the comparison is against the string "0", not the numeric value.
 */
private boolean ctrl_siftrg()
 {                           

    if (w_siftrg.getText().trim().length()== 0)                {
                             w_siftrg.requestFocus();
                             poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
                             return (false);
                            }

    if (w_siftrg.getText().trim().compareTo("0") == 0)                {
                             w_siftrg.requestFocus();
                             poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
                             return (false);
                            }

    if (w_siftrg.getText().trim().length() > 4)                {
                             w_siftrg.requestFocus();
                             poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
                             return (false);
                            }

   return true;
 }

/**
 * Gets a connection from IniXml and reassigns the shared static con. It looks up an existing row
 * by company, store and scale code, and inserts the six form values only when none is found.
 * Returns true only after a successful insert.
 */
private boolean ins_kasa()
{
    try
    {
        con = IniXml.getConnection();
        PreparedStatement stmt = con.prepareStatement(
        "insert into tvage ("
            + "  poduzece   "
            + ",  siftrg     "
            + ",  sifvaga    "            
            + ",  naziv_vage "
            + ",  path       "
            + ",  stavaka       "
            + ") values (?,?,?,?,?,?)");

        //vidimo da li vaga vec postoji u bazi
        String sql = "select * from tvage where  poduzece    = ? and siftrg  = ? and sifvaga = ?";

           // The parameters come from the field text through parseInt. Non-numeric text throws,
           // which lands in the catch below.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece));
           stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText()));
           stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText()));
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next()) {
                             // The colour is set back to red here because an earlier successful
                             // insert leaves the message green.
                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert("Vaga ve} postoji !! "));

                             stmt_read.close();
          	                      return false;
           }

              // The company comes from p_poduzece, not from w_poduzece. Fields 4 and 5 are written
              // as plain text, and the capacity is parsed as an integer.
              stmt.setInt(1, Integer.parseInt(p_poduzece));
              stmt.setInt(2, Integer.parseInt(w_siftrg.getText()));
              stmt.setInt(3, Integer.parseInt(w_sifkasa.getText()));
              stmt.setString(4, w_nazkasa.getText());
              stmt.setString(5, w_path.getText());
              stmt.setInt(6, Integer.parseInt(w_artikala.getText()));

              stmt.executeUpdate();
      // A darker green marks success. The fields are cleared only after the insert, so a failed
      // insert leaves the input in place for correction.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      stmt_read.close();
      clear_data();

    } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }


    public static void main(String[] args) throws ParseException
    {
        // Expects at least seven arguments in this order. Fewer throw
        // ArrayIndexOutOfBoundsException before any window appears.
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        
        try
        {
        // Loads the settings that IniXml.opcije and getConnection rely on. A failure is printed
        // and startup continues.
        IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
    
        // Each setting is read with "N/A" as the fallback value.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      
        // Opens the shared connection before the frame is built. ins_kasa replaces it with a fresh
        // one on each insert.
        con = IniXml.getConnection();
    
        // Creating the frame reads p_poduzece, which was set above.
        JFrame frame = new Mp43p01_1();
        // The closing handler does nothing, so closing the window falls back to the frame's
        // default close operation.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                      }
                      });

        // pack sizes the frame to its layout before Fun.center positions it, so centring uses the
        // final size.
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    }
}
