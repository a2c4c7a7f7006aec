/*
 * Opens a window for editing the numbered texts stored for one program, chosen from the
 * command-line arguments, in the ttext table. The constructor reads settings through IniXml, opens
 * a single JDBC connection kept in con and builds the form. All the query methods share that
 * connection. Picking a number in the combo calls GetTekst, which loads the stored description and
 * text (or clears the fields for a new entry) and enables Ok. Ok then calls Azuriraj, which
 * updates the existing row or inserts a new one. The connection is closed when the window is
 * closing.
 */
package hr.obradex.sk.sk05p02;

import hr.obradex.util.BMException;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame that holds the connection, the settings read from IniXml and the context values taken from
 * the arguments.
 */
public class Sk05p04 extends MyJFrame
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  String w_prghelp       = "Sk05p04";
  /**
   * Filled from IniXml.opcije in the constructor, each defaulting to "N/A" when the key is absent.
   */
  String helpDirectory   = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * Opened once in the constructor and used by GetNazivp, GetTekst and Azuriraj; closed by the
   * window listener.
   */
  Connection con;
  /**
   * Copied from args[0..7]; p_poduzece, p_trgovina (bound to column oj), p_godina and the trimmed
   * p_program, together with redni, form the key of a ttext row.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste   = "0";
  String p_trgovina    = "0";
  String p_godina      = "0";
  String p_status      = "0";
  String p_operater    = "";
  String p_program     = "";

  JPanel     textControlsPane;
  JLabel     w_program;
  JLabel     w_nazivp;
  /**
   * Each item starts with the text number right-aligned in four characters, e.g. "   3 - Tekst na
   * kraju", which both listeners parse back to an int.
   */
  JComboBox  w_redni;
  JFormattedTextField   w_opis;
  JTextArea  w_tekst;
  JLabel poruka;
  /**
   * Stays disabled until GetTekst has loaded a slot; its label switches between the add and update
   * captions.
   */
  JButton  wok;
  JFrame   frame;
  
  static final Logger logger = Logger.getLogger("hr.obradex.li.sk05p02");
  
  /**
   * Needs at least eight arguments; with fewer, indexing throws and main shows the message in an
   * error dialog.
   */
  public Sk05p04(String args[])
  {
    super.setTitle( Fun.Convert("A`uriranje tekstova ")+"["+args[7]+"]");
    frame = this;

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_program  = args[7];
    
    // A failure to load the settings is only logged and printed, and construction goes on.
    try {
		IniXml.IniXml();
	} catch (Exception ep) {
		logger.throwing("Sk05p04", "IniXml()", ep);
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
    
    // Loads the driver class named in the settings, then connects; on any failure the error is
    // logged and printed and con is left unset.
    try {
  		String DATABASE_DRIVER_NAME = dbDriver;
  		Class.forName(DATABASE_DRIVER_NAME).newInstance();       
  		
  		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  	}
  	catch (Exception sqle)
  	{
  		logger.throwing("Sk05p04", "getConnection()", sqle);
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());
  	}

    // Closes the shared connection when the window is being closed; a close error is ignored.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      	try { con.close(); } catch (SQLException ee){}
      }
    });

  	// -------------- MAIN ------------------------
    MaskFormatter opis80 = null;
    // Each '*' in a MaskFormatter accepts any character, so 80 of them allow up to 80 characters,
    // the same limit Azuriraj uses for opis.
    try {
        opis80 = new MaskFormatter("********************************************************************************");
    } catch (ParseException e1) {
        e1.printStackTrace();
    }
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    textControlsPane= new JPanel();
    w_program       = new JLabel();
    w_nazivp        = new JLabel();
    w_redni         = new JComboBox();
    w_opis          = new JFormattedTextField (opis80);
    w_tekst         = new JTextArea(20,80);
    w_tekst.setLineWrap(true);
    w_tekst.setEditable(true);
    w_tekst.setText(" ");
    JScrollPane tekst_pane = new JScrollPane(w_tekst, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    w_program.setText(p_program);
    // Looks up the program description from tprg and shows it next to the program code.
    w_nazivp.setText(GetNazivp(p_program));
    w_opis.setValue(new String(""));

    // The combo is filled and its selection cleared before its ActionListener is attached, so
    // filling it does not trigger GetTekst.
    ComboZaProgram(p_program,w_redni);
    w_redni.setSelectedIndex(-1);
    w_redni.setEditable(false);

    JLabel l_program     = new JLabel(Fun.Convert("Program"));
    JLabel l_redni       = new JLabel(Fun.Convert("Redni broj teksta"));
    JLabel l_opis        = new JLabel(Fun.Convert("Opis teksta"));
    JLabel l_tekst       = new JLabel(Fun.Convert("Tekst"));

    l_program.setLabelFor(w_program);
    l_redni.setLabelFor(w_redni);
    l_opis.setLabelFor(w_opis);
    l_tekst.setLabelFor(w_tekst);

    w_redni    .setToolTipText(Fun.Convert("Redni broj teksta"));
    w_opis     .setToolTipText(Fun.Convert("Opis teksta"));
    // The tooltip text says bracketed variable names in the text are replaced by values in some
    // programs.
    w_tekst    .setToolTipText(Fun.Convert("<html>Tekst koji }e se pojaviti na listi<br>U nekim programima se mogu koristiti varijable<br>")+
    		                                 "npr. [KONTO] se pretvori u 120020</html>");
    
    w_opis.setColumns(80);
    wok        = new JButton("     Ok     ");
    JButton wcancel= new JButton(Fun.Convert("Izlaz"));
    JButton whelp  = new JButton(Fun.Convert("Pomoć"));
    wok.setEnabled(false);
    
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);

    // Parses the slot number from the first four characters: "   3 - Tekst na kraju" gives "   3",
    // which trims to 3. It then loads that slot into the fields.
    w_redni.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e)
      {
        String sel = ((JComboBox)e.getSource()).getSelectedItem().toString();
        int  redni = Integer.parseInt(sel.substring(0,4).trim());
        GetTekst(redni,w_opis,w_tekst,wok);
      }
    });


    wok.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e)
      {
        try {
                         // Ok is enabled only after a selection has been loaded, so the combo
                         // holds an item here.
                         int redni = Integer.parseInt(w_redni.getSelectedItem().toString().substring(0,4).trim());
        String opis = w_opis.getText().trim();
        String tekst= w_tekst.getText();
        // The result message from Azuriraj is shown in green in the status label. A BMException,
        // or any other exception, is shown in an error dialog instead.
        String res  = Azuriraj(redni,opis,tekst);          

        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert(res));

        } catch (BMException ep)
        {
          Fun.ErrDialog(null,ep.getMessage());
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
           Fun.ErrDialog(null,ex.getMessage());
        }
       }
    });


    // Hides and disposes the frame.
    wcancel.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false); // just hide the Frame
        dispose();
      }
    });

    // Passes the help PDF path to Fun.run; errors are only printed.
    whelp.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent ev)
      {
        String ppp[] = new String[1];
        ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
          try {
        	  Fun.run ( ppp );
          }
          catch ( Exception e ) {
        	  e.printStackTrace();
          }
      }
    });
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());    
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
    
    // Each rule refers to components by the names given in the add calls below, so a name here
    // must match one there. tekst_pane is bound between l_tekst and por, so it takes the leftover
    // height. wcancel is centred at the bottom, with wok to its left and whelp to its right.
    String constraints[] = 
        { "l_program.top=form.top+20",
                "l_program.left=form.left+20",
                 "w_program.vcenter=l_program.vcenter",
                 "w_program.left=w_redni.left",
                 "w_nazivp.vcenter=w_program.vcenter",
                 "w_nazivp.left=w_program.right+8",
                 "w_nazivp.right=form.right-20",
                "l_redni.top=l_program.bottom+12",
                "l_redni.left=l_program.left",
                 "w_redni.vcenter=l_redni.vcenter",
                 "w_redni.left=l_redni.right+8",
                "l_opis.top=l_redni.bottom+12",
                "l_opis.left=l_redni.left",
                 "w_opis.vcenter=l_opis.vcenter",
                 "w_opis.left=w_redni.left",
                 "w_opis.right=w_nazivp.right",
               "l_tekst.top=l_opis.bottom+12",
               "l_tekst.left=l_opis.left",
               "tekst_pane.top=l_tekst.bottom+8",
               "tekst_pane.left=l_opis.left",
               "tekst_pane.right=form.right-20",
               "tekst_pane.bottom=por.top-10",
               "por.bottom=wcancel.top-4",
               "por.hcenter=form.hcenter",
               "wcancel.bottom=form.bottom-8",
               "wcancel.hcenter=form.hcenter",
               "wok.bottom=wcancel.bottom",
               "wok.right=wcancel.left-4",
               "wok.top=wcancel.top",
               "whelp.bottom=wcancel.bottom",
               "whelp.top=wcancel.top",
               "whelp.left=wcancel.right+4",
         };

    XmFormLayout mfm= new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590,500));

      // The first argument is the name the layout constraints use for this component.
      textControlsPane.add("l_program",l_program);
      textControlsPane.add("w_program",w_program);
      textControlsPane.add("w_nazivp",w_nazivp);
      textControlsPane.add("l_redni",l_redni);
      textControlsPane.add("w_redni",w_redni);
      textControlsPane.add("l_opis",l_opis);
      textControlsPane.add("w_opis",w_opis);
      textControlsPane.add("l_tekst",l_tekst);
      textControlsPane.add("tekst_pane",tekst_pane);
      textControlsPane.add("por",por);
      textControlsPane.add("wok",wok);
      textControlsPane.add("wcancel",wcancel);
      textControlsPane.add("whelp",whelp);

    setContentPane(textControlsPane);
    setSize(640, 640-100);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * Saves one text slot: it first reads the row with the full key, updates opis and tekst if the
   * row exists, and inserts a new row otherwise. It returns the message to show. Any exception is
   * logged and rethrown as a BMException carrying the same message.
   */
  private String Azuriraj(int redni, String opis, String tekst) throws BMException
  {
    String res = "";
    try {
       String straz = "";
           String sql =
      "select opis,tekst from ttext where " +
                    "      poduzece = ?" +
                    " and oj       = ?" +
                    " and godina   = ?" +
                    " and program  = ?"   +
                    " and redni    = ?";
           // This read only decides between update and insert; the columns it returns are not
           // used.
           PreparedStatement  stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece);
           stmt_read.setString(2, p_trgovina);
           stmt_read.setString(3, p_godina);
           stmt_read.setString(4, p_program.trim());
           stmt_read.setInt(5, redni);
            ResultSet rs = stmt_read.executeQuery(); 
            if(rs.next())
             {
                 straz = 
       "update ttext set "   +
        "  opis  = ?" +
        ",  tekst = ?"  +
        "   where " +
        "      poduzece = ?" +
        " and oj       = ?" +
        " and godina   = ?" +
        " and program  = ?"   +
        " and redni    = ?";
                 PreparedStatement stmt = con.prepareStatement(straz);
                 // opis is trimmed and passed with a limit of 80, and tekst with a limit of 8192,
                 // through Fun.safeSetString; the insert branch uses the same limits.
                 Fun.safeSetString(stmt, 1,  opis.trim(),80);
                 Fun.safeSetString(stmt, 2,  tekst,8192);
                 stmt.setString(3, p_poduzece);
                 stmt.setString(4, p_trgovina);
                 stmt.setString(5, p_godina);
                 stmt.setString(6, p_program.trim());
                 stmt.setInt(7, redni);
                 stmt.executeUpdate();
                 res = "Podaci a`urirani";
            } else
            {
                 straz = 
       "insert into ttext ("   +
        "  poduzece"  +
        ",  oj      "  +
        ",  godina  "  +
        ",  program "  +
        ",  redni   "  +
        ",  opis    "  +
        ",  tekst      "  +
        ")"            +
        "  values ( "  +
              "?," +
                  "?," +
                  "?," +
                  "?,"   +
                  "?, ?, ?)";
                 PreparedStatement stmt = con.prepareStatement(straz);
                 stmt.setString(1, p_poduzece);
                 stmt.setString(2, p_trgovina);
                 stmt.setString(3, p_godina);
                 stmt.setString(4, p_program.trim());
                 stmt.setInt(5, redni);
                 Fun.safeSetString(stmt, 6,  opis.trim(),80);
                 Fun.safeSetString(stmt, 7,  tekst,8192);
                 stmt.executeUpdate();
                 res = "Podaci dodani";
            }
           // After an insert the row now exists, so the button takes the update caption, just as
           // GetTekst sets it for a found row.
           wok.setText(Fun.Convert("A`uriraj"));
           stmt_read.close();
          } catch (Exception sqle)
          {
            logger.throwing("Sk05p04", "Azuriraj", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
          }
    return (res);
  }

  /**
   * Returns the trimmed opis_programa of program prog for the current company from tprg. It
   * returns "Nedefiniran" when no row matches or the query fails.
   */
  private String GetNazivp(String prog)
  {
    String res = "Nedefiniran";
    try {
           String sql =
      "select opis_programa from tprg where " +
                    "      poduzece = ?" +
                    " and prg      = ?";
           PreparedStatement  stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece);
           stmt_read.setString(2, prog.trim());
            ResultSet rs = stmt_read.executeQuery(); 
            if(rs.next())
             {
                 res = Fun.myGetString(rs,"opis_programa").trim();
            }
           stmt_read.close();
      } catch (Exception sqle)
      {
            logger.throwing("Sk05p04", "GetNazivp", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
      }
    return (res);
  }

  /**
   * Fills the given fields from the ttext row for slot redni. When the row is found, the button
   * gets the update caption. When it is not, the fields are cleared and the button gets the add
   * caption. Both paths enable the button; after an exception it keeps its previous state.
   */
  private void GetTekst(int redni, JFormattedTextField opis, JTextArea tekst, JButton ok)
  {
    try {
           String sql =
      "select opis,tekst from ttext where " +
                    "      poduzece = ?" +
                    " and oj       = ?" +
                    " and godina   = ?" +
                    " and program  = ?"   +
                    " and redni    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, p_godina);
            stmt_read.setString(4, p_program.trim());
            stmt_read.setInt(5, redni);
            ResultSet rs = stmt_read.executeQuery(); 
            if(rs.next())
             {
                 opis.setValue(Fun.myGetString(rs,"opis"));
                 tekst.setText(Fun.myGetString(rs,"tekst"));
                 ok.setText(Fun.Convert("A`uriraj"));
            } else {
              // novi tekst
              opis.setValue(new String(""));
              tekst.setText(new String(""));
              ok.setText(Fun.Convert("Dodaj"));
            }
           // Enabling here means Ok can only be pressed after a slot has been queried.
           ok.setEnabled(true);
           stmt_read.close();
          } catch (Exception sqle)
          {
            logger.throwing("Sk05p04", "GetTekst", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
  }

  /**
   * Fills the combo with the fixed text slots for a program code; compareTo(...)==0 is an exact,
   * case-sensitive match. The six codes in the first group get slots 1 to 3, while Fu06p175 and
   * Fu06p088 get only slot 3.
   */
  private void ComboZaProgram(String prog, JComboBox comb)
  {
    try {
        comb.removeAllItems(); // očisti combo
    if (prog.compareTo("Sd06p07")==0 || prog.compareTo("Sk06p06")==0 ||
    	prog.compareTo("Sk06p19")==0 || prog.compareTo("Sk06p22")==0 ||
    	prog.compareTo("Kamate")==0||prog.compareTo("Sk06p07")==0)
    {
      comb.addItem("   1 - Adresa");
      comb.addItem("   2 - Zaglavlje");
      comb.addItem("   3 - Tekst na kraju");
    }

    if (prog.compareTo("Fu06p175")==0)
    {
    	comb.addItem("   3 - Tekst na kraju");
    }

    if (prog.compareTo("Fu06p088")==0)
    {
    	comb.addItem("   3 - Tekst na kraju");
    }
    
    // Any other code ends up with a single placeholder slot 1, and a warning is logged so the
    // missing mapping shows up.
    if (comb.getModel().getSize() == 0)
    {
    	comb.addItem("   1 - Nedefinirano");
    	logger.warning("Sk05p04:ComboZaProgram " + prog + " nema definiran combobox");
    }
    } catch (Exception e)
    {
      logger.throwing("Sk05p04", "ComboZaProgram", e);
      e.printStackTrace();
      System.out.println(e.getMessage());
    }
  }

  /**
   * Passes the command-line arguments straight to the constructor, which already makes the frame
   * visible. Construction errors are logged and shown in a dialog.
   */
  public static void main(String[] args) 
	{
		try 
		{
			Sk05p04 ppf = new Sk05p04(args);
			ppf.show();
		} 
		catch(Exception ex) 
		{
			logger.throwing("Sk05p04", "main", ex);
			Fun.ErrDialog(null,ex.getMessage());
		}
	}
  
}
