/*
 * A Swing frame that undoes the most recent processing run for one company, organisational unit
 * and year. The constructor reads seven positional arguments and settings from IniXml, then opens
 * a JDBC connection with autocommit off. main asks GetObrada for the highest run number and its
 * date range, which are kept in w_broobr, w_datumod and w_datumdo, and shows the user a yes/no
 * question. On yes, PonistiObradu resets tufa rows of that run to 0 and deletes the tobrada_li
 * row. AzurirajPdvObrazac then zeroes the matching tpdvsta_2014 row, and everything is committed
 * as one transaction. GetObrada must therefore run before PonistiObradu. Every path ends by firing
 * a window-closing event, which closes the connection and disposes the frame.
 */
package hr.obradex.li.li05p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class Li05p08  extends MyJFrame implements ActionListener
{
  
  public String w_prghelp = "Li05p08";
  /**
   * These settings are filled in the constructor from IniXml.opcije. A missing key leaves the
   * literal N/A, and for the four db values that makes the connection step fail, which is only
   * logged.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = ""; 
  public String dbUrl = ""; 
  public String dbUser = ""; 
  public String dbPassword = "";

  /**
   * Shared by every query method. It stays null if the constructor could not connect, and the
   * methods then fail inside their generic catch, which turns the error into a BMException.
   */
  public Connection con;
  
  /**
   * Holds a reference to this frame so the anonymous window listener can dispose it.
   */
  public javax.swing.JFrame Li05p08;
  
  // Parametri programa
  public String p_poduzece = "0";
  /**
   * Each p_ value starts as "0" and is overwritten from args in the constructor. p_trgovina is the
   * value later used as the oj key in every query.
   */
  public String p_nivo = "0";  
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  /**
   * Set by GetObrada from the latest run. main passes w_broobr to PonistiObradu, and
   * AzurirajPdvObrazac selects its row by the two dates. Until GetObrada succeeds the dates are
   * null, and calling AzurirajPdvObrazac then fails with a BMException.
   */
  public int w_broobr;
  public Date w_datumod, w_datumdo;

  /**
   * Built in main and dispatched in its finally block, so the closing listener runs on every exit
   * path.
   */
  private WindowEvent windowClosingEvent;
	
  public Li05p08(String[] args)
  {
    super.setTitle(Fun.Convert("Poni{tavanje zadnje obrade"));
    
    Li05p08 = this;

    // argumenti (parametri programa)
    // -----------------------------------------------------
    p_poduzece = args[0];
    // args must hold at least seven entries. With fewer, an ArrayIndexOutOfBoundsException is
    // thrown here, before the frame is shown.
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    // -----------------------------------------------------
    // Citam konfiguracijske postavke iz inicijalne datoteke
    // _____________________________________________________

    try { IniXml.IniXml(); }
    catch (Exception ep)
    {
      // A configuration load failure is only printed. The reads below still run against whatever
      // IniXml.opcije holds.
      ep.printStackTrace();
    }
      
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");    
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
    dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
    dbUrl = IniXml.opcije.get("dbUrl","N/A"); 
    dbUser = IniXml.opcije.get("dbUser","N/A"); 
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // Spajanje na bazu
    // *****************************************************
    try
    {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the configuration so DriverManager can find it for dbUrl.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(
        dbUrl, 
        dbUser, 
        dbPassword);
      // With autocommit off, the tufa update, the tobrada_li delete and the PDV update in
      // PonistiObradu commit or roll back together.
      con.setAutoCommit(false);
    } 
    catch (Exception sqle)
    {
      // On any connection failure con remains null, yet the constructor goes on and the frame is
      // still built.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // If con is null this throws, and the error is caught and printed, so dispose below still
        // runs.
        try { con.close(); }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        Li05p08.dispose();
      }
    });
    
    setSize(600,250);
    Fun.center(this);

    // The content pane is an empty panel with a horizontal BoxLayout. No components are added, so
    // the frame only serves as the parent of the dialogs.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
    contentPane.setLayout(box);
    this.setContentPane(contentPane);
  }
 
  public void actionPerformed(ActionEvent ae)
  {}
  
  
  // GetObrada
  // -----------------------------------------------------
  // Funkcija dohvaca podatke o zadnjoj obradi i vraca
  // pitanje za potvrdu ponistavanja.
  // _____________________________________________________

  public String GetObrada(String poduzece, String oj, String godina) throws BMException
  {
    String sta = "";
  
    String sql;
    PreparedStatement stmt_read;
    
    try
    {
      // Rows come in descending broobr order, so the first row read is the highest-numbered,
      // latest run, and any further rows are ignored.
      sql = "select broobr, datumod, datumdo " +
            "  from tobrada_li t1 " +
            "             where t1.poduzece = ?" +
            "   and t1.oj       = ?" +
            "   and t1.godina   = ?" +
            " order by broobr desc";

      stmt_read = con.prepareStatement(sql);
      // The three string keys are converted with Fun.Str2Int, because the query binds them as
      // integers.
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(oj));
      stmt_read.setInt(3, Fun.Str2Int(godina));
      ResultSet rs = stmt_read.executeQuery();

      // Ako nema --> izlazi.
      // ***************************************************
      if(rs.next() == false)
      {
        throw new BMException(Fun.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"));
      }

      // Podaci zadnje obrade
      // ***************************************************            
      w_broobr = Fun.myGetInt(rs, "broobr");
      // w_broobr, w_datumod and w_datumdo are the shared state that main and AzurirajPdvObrazac
      // depend on later.
      w_datumod = Fun.myGetDate(rs, "datumod");
      w_datumdo = Fun.myGetDate(rs, "datumdo");

      // Builds the confirmation question from the run number and both formatted dates. For run 12,
      // the number 12 appears between the text and the interval.
      sta = Fun.Convert("@elite li stvarno poni{titi\n" +
                      "obradu broj " + w_broobr + " za interval " +
                      Fun.FormatDate(w_datumod) + " do " + 
                      Fun.FormatDate(w_datumdo) + "?");

      rs.close();
      stmt_read.close();

    } 
    catch(BMException e)
    {
      // Poruka se prosljeduje dalje.
      // *************************************************
      throw new BMException(e.getMessage()); 
    }
    catch (Exception sqle)
    {
      // Any other failure, including a null con, is logged and rethrown as a BMException with its
      // message. BMException itself is handled by the earlier catch, so the no-run message reaches
      // main unchanged.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return sta;
  }

  // PonistiObradu: azurira tablice za obradu
  // -----------------------------------------------------
  // Funkcija brise zapis u tabeli tobrada_li, tablici
  // tufa stavlja broj obrade na 0, te ponistava PDV obrazac
  // za tu obradu.
  // _____________________________________________________

  public void PonistiObradu(String poduzece, String oj, String godina, int broobr) throws BMException
  {
    try
    {
      PreparedStatement stmt;
      String sql;
      
      // update  tufa
      // *****************************************************
      sql = 
      "update tufa  " +
      "  set broobr = 0 " +
      " where tufa.poduzece = ?" +
      " and   tufa.oj       = ?" +
      " and   tufa.godina   = ?" +
      " and   tufa.broobr   = ?";

      // Detaches every tufa row of this run by setting its broobr to 0, limited to the same
      // company, unit and year. Zero matching rows is not an error.
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(poduzece));
      stmt.setInt(2, Fun.Str2Int(oj));
      stmt.setInt(3, Fun.Str2Int(godina));
      stmt.setInt(4, broobr);
      stmt.executeUpdate();
      stmt.close();

      // delete tobrada_li
      // *****************************************************
      sql = "delete from tobrada_li " +
      " where poduzece = ?" +
      " and   oj       = ?" +
      " and   godina   = ?" +
      " and   broobr   = ?";
      // Removes the run record itself. It uses the same four keys as the tufa update, so both
      // statements act on one run.
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(poduzece));
      stmt.setInt(2, Fun.Str2Int(oj));
      stmt.setInt(3, Fun.Str2Int(godina));
      stmt.setInt(4, broobr);
      stmt.executeUpdate();
      stmt.close();

      // Azuriraj PDV obrazac
      // -----------------------------------------------------
      AzurirajPdvObrazac(poduzece,  broobr);

      // The commit happens only after all three steps succeed. A BMException from
      // AzurirajPdvObrazac lands in the catch below, which rolls back the tufa and tobrada_li
      // changes as well.
      con.commit();
      // After this commit, con stays in autocommit mode for later statements.
      con.setAutoCommit(true);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Errors from rollback are ignored, so the original failure's message is the one rethrown.
      try {con.rollback();} catch (Exception e) {}
      throw new BMException(sqle.getMessage());
    }
  }

  // AzurirajPdvObrazac()
  // -----------------------------------------------------
  // Ponistava iznose u zapisu tabele tpdvsta_2014 koji
  // odgovara parametrima: sva polja postavlja na 0 i
  // upisuje komentar o ponistavanju.
  // _____________________________________________________

  public void AzurirajPdvObrazac(String poduzece, int broobr_li)
     throws BMException
  {
    try
    {
      PreparedStatement stmt = null;            
      // The comment records the current date, the current time and the run number. For run 12 it
      // reads "Dana <dd.MM.yyyy> u <HH:mm:ss> poništena obrada broj 12".
      String komentar = "Dana " + 
        Fun.FormatDate(new Date(), "dd.MM.yyyy") +
        " u " +
        Fun.FormatDate(new Date(), "HH:mm:ss") +
        " poni\u0161tena obrada broj " + broobr_li;
     
      // Placeholder 1 is the comment. Row k's left/right pair occupies placeholders 2k and 2k+1,
      // so row 1 uses 2 and 3 and row 55 uses 110 and 111. The WHERE keys follow as 112 to 116.
      stmt = con.prepareStatement("update tpdvsta_2014 set " +
          " komentar = ? ," +
          " p_00_00_l = ?, p_00_00_r = ? " + //rb - 1 
          " ,p_01_00_l = ?, p_01_00_r = ? " + //rb - 2 
          " ,p_01_01_l = ?, p_01_01_r = ? " + //rb - 3 
          " ,p_01_02_l = ?, p_01_02_r = ? " + //rb - 4 
          " ,p_01_03_l = ?, p_01_03_r = ? " + //rb - 5 
          " ,p_01_04_l = ?, p_01_04_r = ? " + //rb - 6 
          " ,p_01_05_l = ?, p_01_05_r = ? " + //rb - 7 
          " ,p_01_06_l = ?, p_01_06_r = ? " + //rb - 8 
          " ,p_01_07_l = ?, p_01_07_r = ? " + //rb - 9 
          " ,p_01_08_l = ?, p_01_08_r = ? " + //rb - 10
          " ,p_01_09_l = ?, p_01_09_r = ? " + //rb - 11
          " ,p_01_10_l = ?, p_01_10_r = ? " + //rb - 12
          " ,p_02_00_l = ?, p_02_00_r = ? " + //rb - 13
          " ,p_02_01_l = ?, p_02_01_r = ? " + //rb - 14
          " ,p_02_02_l = ?, p_02_02_r = ? " + //rb - 15
          " ,p_02_03_l = ?, p_02_03_r = ? " + //rb - 16
          " ,p_02_04_l = ?, p_02_04_r = ? " + //rb - 17
          " ,p_02_05_l = ?, p_02_05_r = ? " + //rb - 18
          " ,p_02_06_l = ?, p_02_06_r = ? " + //rb - 19
          " ,p_02_07_l = ?, p_02_07_r = ? " + //rb - 20
          " ,p_02_08_l = ?, p_02_08_r = ? " + //rb - 21
          " ,p_02_09_l = ?, p_02_09_r = ? " + //rb - 22
          " ,p_02_10_l = ?, p_02_10_r = ? " + //rb - 23
          " ,p_02_11_l = ?, p_02_11_r = ? " + //rb - 24
          " ,p_02_12_l = ?, p_02_12_r = ? " + //rb - 25
          " ,p_02_13_l = ?, p_02_13_r = ? " + //rb - 26
          " ,p_02_14_l = ?, p_02_14_r = ? " + //rb - 27
          " ,p_03_00_l = ?, p_03_00_r = ? " + //rb - 28
          " ,p_03_01_l = ?, p_03_01_r = ? " + //rb - 29
          " ,p_03_02_l = ?, p_03_02_r = ? " + //rb - 30
          " ,p_03_03_l = ?, p_03_03_r = ? " + //rb - 31
          " ,p_03_04_l = ?, p_03_04_r = ? " + //rb - 32
          " ,p_03_05_l = ?, p_03_05_r = ? " + //rb - 33
          " ,p_03_06_l = ?, p_03_06_r = ? " + //rb - 34
          " ,p_03_07_l = ?, p_03_07_r = ? " + //rb - 35
          " ,p_04_00_l = ?, p_04_00_r = ? " + //rb - 36
          " ,p_05_00_l = ?, p_05_00_r = ? " + //rb - 37
          " ,p_06_00_l = ?, p_06_00_r = ? " + //rb - 38
          " ,p_07_00_l = ?, p_07_00_r = ? " + //rb - 39
          " ,p_08_00_l = ?, p_08_00_r = ? " + //rb - 40
          " ,p_08_01_l = ?, p_08_01_r = ? " + //rb - 41
          " ,p_08_01_01_l = ?, p_08_01_01_r = ? " + //rb - 42
          " ,p_08_01_02_l = ?, p_08_01_02_r = ? " + //rb - 43
          " ,p_08_01_03_l = ?, p_08_01_03_r = ? " + //rb - 44
          " ,p_08_01_04_l = ?, p_08_01_04_r = ? " + //rb - 45
          " ,p_08_01_05_l = ?, p_08_01_05_r = ? " + //rb - 46
          " ,p_08_02_l = ?, p_08_02_r = ? " + //rb - 47
          " ,p_08_03_l = ?, p_08_03_r = ? " + //rb - 48
          " ,p_08_03_01_l = ?, p_08_03_01_r = ? " + //rb - 49
          " ,p_08_03_02_l = ?, p_08_03_02_r = ? " + //rb - 50
          " ,p_08_03_03_l = ?, p_08_03_03_r = ? " + //rb - 51
          " ,p_08_04_l = ?, p_08_04_r = ? " + //rb - 52
          " ,p_08_05_l = ?, p_08_05_r = ? " + //rb - 53
          " ,p_08_06_l = ?, p_08_06_r = ? " + //rb - 54
          " ,p_08_07_l = ?, p_08_07_r = ? " + //rb - 55
          " where " +
          "        poduzece = ? " +
          "   and datumod  = ? " +
          "   and datumdo  = ? " +
          "   and broobrli = ? " +
          "   and oj       = ? ");

      Fun.safeSetString(stmt, 1, komentar, 250);

      // Every l/r column pair is set to 0, one pair per listed row.
      stmt.setDouble(2, 0); // rb - 1
      stmt.setDouble(3, 0);

      stmt.setDouble(4, 0); // rb - 2
      stmt.setDouble(5, 0);

      stmt.setDouble(6, 0); // rb - 3
      stmt.setDouble(7, 0);

      stmt.setDouble(8, 0); // rb - 4
      stmt.setDouble(9, 0);

      stmt.setDouble(10, 0); // rb - 5
      stmt.setDouble(11, 0);

      stmt.setDouble(12, 0); // rb - 6
      stmt.setDouble(13, 0);

      stmt.setDouble(14, 0); // rb - 7
      stmt.setDouble(15, 0);

      stmt.setDouble(16, 0); // rb - 8
      stmt.setDouble(17, 0);

      stmt.setDouble(18, 0); // rb - 9
      stmt.setDouble(19, 0);

      stmt.setDouble(20, 0); // rb - 10
      stmt.setDouble(21, 0);

      stmt.setDouble(22, 0); // rb - 11
      stmt.setDouble(23, 0);

      stmt.setDouble(24, 0); // rb - 12
      stmt.setDouble(25, 0);

      stmt.setDouble(26, 0); // rb - 13
      stmt.setDouble(27, 0);

      stmt.setDouble(28, 0); // rb - 14
      stmt.setDouble(29, 0);

      stmt.setDouble(30, 0); // rb - 15
      stmt.setDouble(31, 0);

      stmt.setDouble(32, 0); // rb - 16
      stmt.setDouble(33, 0);

      stmt.setDouble(34, 0); // rb - 17
      stmt.setDouble(35, 0);

      stmt.setDouble(36, 0); // rb - 18
      stmt.setDouble(37, 0);

      stmt.setDouble(38, 0); // rb - 19
      stmt.setDouble(39, 0);

      stmt.setDouble(40, 0); // rb - 20
      stmt.setDouble(41, 0);

      stmt.setDouble(42, 0); // rb - 21
      stmt.setDouble(43, 0);

      stmt.setDouble(44, 0); // rb - 22
      stmt.setDouble(45, 0);

      stmt.setDouble(46, 0); // rb - 23
      stmt.setDouble(47, 0);

      stmt.setDouble(48, 0); // rb - 24
      stmt.setDouble(49, 0);

      stmt.setDouble(50, 0); // rb - 25
      stmt.setDouble(51, 0);

      stmt.setDouble(52, 0); // rb - 26
      stmt.setDouble(53, 0);

      stmt.setDouble(54, 0); // rb - 27
      stmt.setDouble(55, 0);

      stmt.setDouble(56, 0); // rb - 28
      stmt.setDouble(57, 0);

      stmt.setDouble(58, 0); // rb - 29
      stmt.setDouble(59, 0);

      stmt.setDouble(60, 0); // rb - 30
      stmt.setDouble(61, 0);

      stmt.setDouble(62, 0); // rb - 31
      stmt.setDouble(63, 0);

      stmt.setDouble(64, 0); // rb - 32
      stmt.setDouble(65, 0);

      stmt.setDouble(66, 0); // rb - 33
      stmt.setDouble(67, 0);

      stmt.setDouble(68, 0); // rb - 34
      stmt.setDouble(69, 0);

      stmt.setDouble(70, 0); // rb - 35
      stmt.setDouble(71, 0);

      stmt.setDouble(72, 0); // rb - 36
      stmt.setDouble(73, 0);

      stmt.setDouble(74, 0); // rb - 37
      stmt.setDouble(75, 0);

      stmt.setDouble(76, 0); // rb - 38
      stmt.setDouble(77, 0);

      stmt.setDouble(78, 0); // rb - 39
      stmt.setDouble(79, 0);

      stmt.setDouble(80, 0); // rb - 40
      stmt.setDouble(81, 0);

      stmt.setDouble(82, 0); // rb - 41
      stmt.setDouble(83, 0);

      stmt.setDouble(84, 0); // rb - 42
      stmt.setDouble(85, 0);

      stmt.setDouble(86, 0); // rb - 43
      stmt.setDouble(87, 0);

      stmt.setDouble(88, 0); // rb - 44
      stmt.setDouble(89, 0);

      stmt.setDouble(90, 0); // rb - 45
      stmt.setDouble(91, 0);

      stmt.setDouble(92, 0); // rb - 46
      stmt.setDouble(93, 0);

      stmt.setDouble(94, 0); // rb - 47
      stmt.setDouble(95, 0);

      stmt.setDouble(96, 0); // rb - 48
      stmt.setDouble(97, 0);

      stmt.setDouble(98, 0); // rb - 49
      stmt.setDouble(99, 0);

      stmt.setDouble(100, 0); // rb - 50
      stmt.setDouble(101, 0);

      stmt.setDouble(102, 0); // rb - 51
      stmt.setDouble(103, 0);

      stmt.setDouble(104, 0); // rb - 52
      stmt.setDouble(105, 0);

      stmt.setDouble(106, 0); // rb - 53
      stmt.setDouble(107, 0);

      stmt.setDouble(108, 0); // rb - 54
      stmt.setDouble(109, 0);

      stmt.setDouble(110, 0); // rb - 55
      stmt.setDouble(111, 0);

      // The row is matched by company, the dates GetObrada stored, the run number and the oj
      // value. oj is read from p_trgovina, not from a parameter; main passes that same field to
      // PonistiObradu, so both stay aligned.
      stmt.setInt(112, Fun.Str2Int(poduzece));
      stmt.setDate(113, new java.sql.Date(w_datumod.getTime()));
      stmt.setDate(114, new java.sql.Date(w_datumdo.getTime()));
      stmt.setInt(115, broobr_li);
      stmt.setInt(116, Fun.Str2Int(p_trgovina));

      // If no tpdvsta_2014 row matches, zero rows change and no error is raised, so the commit
      // still goes ahead.
      stmt.executeUpdate();
      stmt.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  

  public static void main(String[] args)
  {
    Li05p08 tf = new Li05p08(args);
    
    try
    {
      // The event is created before any work, so the finally block can always dispatch it.
      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING); 
      tf.setVisible(true);

      String upit;

      // p_trgovina serves as the oj key here. A BMException from this call, such as the no-run
      // case, skips straight to the error dialog.
      upit = tf.GetObrada(tf.p_poduzece, tf.p_trgovina, tf.p_godina);
      
      // Declining returns early, but the finally block still runs and closes the connection.
      if(Fun.DaNeDialog(tf, upit) == false)
      {
        return;
      }
      
      // Any exception from the status bar is ignored, so it cannot prevent the reset.
      try{ GlavniMenu.statusBar.progOn(); 
           }catch (Exception e) { }
      
      // Passes the run number that GetObrada just stored. The same call also depends on the dates
      // it stored.
      tf.PonistiObradu(tf.p_poduzece, tf.p_trgovina, tf.p_godina,
        tf.w_broobr);
      
      try{ GlavniMenu.statusBar.progOff();
            }catch (Exception e) { }
      
      Fun.MsgDialog(tf, Fun.Convert("Obrada uspje{no poni{tena."));
    }
    catch (BMException ep)
    {
      // Shows BMException messages as they are, including the one raised when there is no run to
      // undo.
      Fun.ErrDialog(tf, ep.getMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Fun.ErrDialog(tf, e.getMessage());
    }
    finally
    {
      // Dispatching the closing event runs the listener from the constructor, which closes con and
      // disposes the frame on every path.
      tf.dispatchEvent(tf.windowClosingEvent); 
    }
  }
}
